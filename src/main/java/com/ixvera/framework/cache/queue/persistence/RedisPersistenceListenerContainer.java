package com.ixvera.framework.cache.queue.persistence;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.data.redis.connection.DefaultMessage;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.adapter.MessageListenerAdapter;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * 持久化消息监听容器<br>
 * Each listener owns a client's queue, a Redis list named by its topic and registered in the
 * topic's set, onto which RedisCacheService.sendPersistenceMessage pushes (leftPush). A daemon
 * thread per listener pops the other end, so messages arrive in the order sent, also those pushed
 * while the client was not listening.
 */
public class RedisPersistenceListenerContainer implements DisposableBean {
    private static final Logger logger = LoggerFactory.getLogger(RedisPersistenceListenerContainer.class);

    /**
     * Seconds one blocking pop waits; a stopped thread ends within this time.
     */
    private static final long POP_TIMEOUT = 2;

    private RedisTemplate redisTemplate;

    /**
     * The serializers RedisCacheService gives the adapter: JDK serialization for the body, a string
     * for the channel.
     */
    private final JdkSerializationRedisSerializer bodySerializer = new JdkSerializationRedisSerializer();
    private final StringRedisSerializer channelSerializer = new StringRedisSerializer();

    private final List<Thread> threads = new CopyOnWriteArrayList<Thread>();
    private volatile boolean running = true;

    /**
     * 注册监听
     * @param listener 消息监听
     * @param topic 客户端队列:_persistence_topic_client.&lt;clientId&gt;.__persistence_topic__.&lt;topic&gt;
     */
    @SuppressWarnings("unchecked")
    public void addMessageListener(final MessageListenerAdapter listener, ChannelTopic topic) {
        final String queue = topic.getTopic();
        String name = queue.substring(queue.indexOf(Redis.PERSISTENCE_TOPIC_CLIENT_DIVISION)
                + Redis.PERSISTENCE_TOPIC_CLIENT_DIVISION.length());
        // 注册客户端队列到主题
        redisTemplate.opsForSet().add(Redis.PERSISTENCE_TOPIC_PREFIX + name, queue);

        final byte[] channel = channelSerializer.serialize(queue);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                listen(queue, channel, listener);
            }
        }, "persistence-listener-" + queue);
        thread.setDaemon(true);
        threads.add(thread);
        thread.start();
    }

    /**
     * Errors from Redis are logged and the pop is retried a second later.
     */
    private void listen(String queue, byte[] channel, MessageListenerAdapter listener) {
        while (running) {
            try {
                Object message = redisTemplate.opsForList().rightPop(queue, POP_TIMEOUT, TimeUnit.SECONDS);
                if (message != null) {
                    listener.onMessage(new DefaultMessage(channel, bodySerializer.serialize(message)), channel);
                }
            } catch (Exception e) {
                if (!running) {
                    break;
                }
                logger.error("读取持久化消息失败:" + queue, e);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    break;
                }
            }
        }
    }

    /**
     * Waits for each thread to finish its current pop, so none uses Redis after the container is
     * gone.
     */
    @Override
    public void destroy() throws Exception {
        running = false;
        for (Thread thread : threads) {
            thread.interrupt();
        }
        for (Thread thread : threads) {
            thread.join(TimeUnit.SECONDS.toMillis(POP_TIMEOUT + 1));
        }
    }

    public RedisTemplate getRedisTemplate() {
        return redisTemplate;
    }

    public void setRedisTemplate(RedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }
}
