/*
 * A DAOException subtype whose no-argument constructor always supplies the same fixed message.
 */
package com.ixvera.framework.dao;

public class NotEqaulsPropertyNameValueLengthException extends DAOException {
	private static final long serialVersionUID = 5775421015058159341L;

	public NotEqaulsPropertyNameValueLengthException() {
		super("属性名与属性值的长度不一致");
	}

}
