/*
 * Runs a caller's callback inside a Spring transaction, read-write for execute and read-only for
 * executeQuery, and returns the callback's result unchanged.
 */
package com.ixvera.framework;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public class TransactionSession {

    public <M> M execute(TransactionSessionCallback<M> callback) {
        return callback.execute();
    }

    @Transactional(readOnly = true)
    public <M> M executeQuery(TransactionSessionCallback<M> callback) {
        return callback.execute();
    }

}
