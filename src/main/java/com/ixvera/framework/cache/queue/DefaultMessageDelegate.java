/*
 * Abstract base for the delegates that RedisCacheService wraps in listener adapters.
 */
package com.ixvera.framework.cache.queue;

import java.io.Serializable;

public abstract class DefaultMessageDelegate implements MessageDelegate {
    @Override
    public abstract void handleMessage(Serializable message, String channel);
}
