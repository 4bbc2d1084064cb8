/*
 * Unit of work given to TransactionSession, whose execute methods hand this result back as is.
 */
package com.ixvera.framework;

public interface TransactionSessionCallback<T> {

    T execute();

}
