/*
 * Sends each handleMessage call straight to messageListener with the same message and channel, so
 * subclasses implement only messageListener.
 */
package com.ixvera.framework.cache.queue.persistence;

import com.ixvera.framework.cache.queue.MessageDelegate;

import java.io.Serializable;

public abstract class PersistenceMessageDelegate implements MessageDelegate {

    @Override
    public void handleMessage(Serializable message, String channel) {
        this.messageListener(message,channel);
    }

    public abstract void messageListener(Serializable message, String channel);
}
