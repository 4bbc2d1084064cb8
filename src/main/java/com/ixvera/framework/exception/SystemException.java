package com.ixvera.framework.exception;

/**
 * Checked exception for a system failure.
 */
public class SystemException extends Exception {

    private static final long serialVersionUID = -1592937426450361270L;

    public SystemException(String message) {
        super(message);
    }

}
