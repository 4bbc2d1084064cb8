/*
 * A DAOException subtype carrying one fixed message and no other data.
 */
package com.ixvera.framework.dao;

public class NullPropertyNameException extends DAOException {
	private static final long serialVersionUID = 836421695845015803L;

	public NullPropertyNameException() {
		super("属性名不能为空");
	}

}
