/*
 * Adapts Spring Data Redis listener callbacks to one abstract method that gets the raw Message and
 * drops the pattern; exceptions are printed and swallowed instead of propagating.
 */
package com.ixvera.framework.cache.queue;

import org.springframework.data.redis.connection.Message;
import org.springframework.data.redis.connection.MessageListener;

public abstract class ConsumerBase implements MessageListener {
    @Override
    public void onMessage(Message message, byte[] pattern) {
        try {
            messageListener(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void messageListener(Object message);
}
