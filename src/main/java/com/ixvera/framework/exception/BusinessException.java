package com.ixvera.framework.exception;

/**
 * Checked exception for a business rule violation.
 */
public class BusinessException extends Exception {

    private static final long serialVersionUID = 4507811843097215360L;

    public BusinessException(String message) {
        super(message);
    }

}
