/*
 * Unchecked exception that carries only a message; callers need not declare it.
 */
package com.ixvera.framework.dao;

public class DAOException extends RuntimeException {
	private static final long serialVersionUID = -2896417359318253174L;

	public DAOException(String message) {
		super(message);
	}

}
