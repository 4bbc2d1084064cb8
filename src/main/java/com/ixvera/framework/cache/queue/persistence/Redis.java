/*
 * Name prefixes for Redis messaging: plain topic channels, per-topic persistence sets, and
 * per-client persistence channels built as client prefix, client id, division, topic.
 */
package com.ixvera.framework.cache.queue.persistence;

public class Redis {
    public static final String TOPIC_PREFIX="_topic_.";
    public static final String PERSISTENCE_TOPIC_PREFIX="_persistence_topic_.";
    public static final String PERSISTENCE_TOPIC_CLIENT_PREFIX="_persistence_topic_client.";
    public static final String PERSISTENCE_TOPIC_CLIENT_DIVISION=".__persistence_topic__.";
}
