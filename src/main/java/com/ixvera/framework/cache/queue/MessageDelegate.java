package com.ixvera.framework.cache.queue;

import java.io.Serializable;

public interface MessageDelegate {

    /**
     * Handles the specified message.
     *
     * @param message           Message received from the broker. Must be serializable.
     * @param channel           Channel (topic) name from which the message was received.
     */
    void handleMessage(Serializable message, String channel);
}
