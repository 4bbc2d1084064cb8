/*
 * Publishes a Spring-injected TransactionSession through a static getter so code that is not a
 * bean can reach it. The setter writes a static field, so the getter returns null until injection
 * and the latest injected session afterwards.
 */
package com.ixvera.framework;

import org.springframework.beans.factory.InitializingBean;

public class TransactionSessionHolder implements InitializingBean {

    private static TransactionSession TRANSACTION_SESSION;

    public void setTransactionSession(TransactionSession transactionSession) {
        TRANSACTION_SESSION = transactionSession;
    }

    public static TransactionSession getTransactionSession() {
        if (TRANSACTION_SESSION == null) {

        }
        return TRANSACTION_SESSION;
    }

    @Override
    public void afterPropertiesSet() throws Exception {

    }

}
