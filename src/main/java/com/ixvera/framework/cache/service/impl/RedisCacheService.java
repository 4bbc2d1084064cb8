/*
 * Implements CacheService on a Spring RedisTemplate, prefixing every cache key with prefix_key and
 * a dot, and adds publish/subscribe plus a list-based persistent queue. Plain messages go to
 * channels that start with TOPIC_PREFIX, and their listeners are registered on the
 * RedisMessageListenerContainer. A persistent message is pushed onto every list named in the
 * topic's set, and receivers register on the RedisPersistenceListenerContainer under a channel
 * specific to each client. The template, both containers and the prefix are null until their
 * setters run.
 */
package com.ixvera.framework.cache.service.impl;

import com.ixvera.framework.cache.queue.DefaultMessageDelegate;
import com.ixvera.framework.cache.queue.persistence.Redis;
import com.ixvera.framework.cache.queue.persistence.RedisPersistenceListenerContainer;
import com.ixvera.framework.cache.service.CacheService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.PatternTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.data.redis.listener.adapter.MessageListenerAdapter;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * @Description: redis实现缓存
 */
public class RedisCacheService implements CacheService {
    private RedisTemplate redisTemplate;
    private JedisConnectionFactory jedisConnectionFactory;
    private RedisMessageListenerContainer redisContainer;
    /**
     * Prefix "app" and key "user" give the Redis key "app.user"; a null prefix yields "null.user".
     */
    private String prefix_key;
    private RedisPersistenceListenerContainer redisPersistenceListenerContainer;

    @Override
    public Object get(String key) {
        key=prefix_key+"."+key;
        // Returns null when the key does not exist.
        return redisTemplate.opsForValue().get(key);
    }

    @Override
    public void put(String key, Object object) {
        key=prefix_key+"."+key;
        redisTemplate.opsForValue().set(key,object);
    }

    @Override
    public void remove(String key) {
        key=prefix_key+"."+key;
        redisTemplate.delete(key);
    }

    @Override
    public Object getHash(String key, String hKey) {
        key=prefix_key+"."+key;
        return redisTemplate.boundHashOps(key).get(hKey);
    }

    @Override
    public Object getHash(String key, Collection<String> collection) {
        key=prefix_key+"."+key;
        // Values come back in the collection's order, with null for missing fields.
        return redisTemplate.boundHashOps(key).multiGet(collection);
    }

    @Override
    public void putHash(String key, String hKey, Object hObject) {
        key=prefix_key+"."+key;
        redisTemplate.boundHashOps(key).put(hKey,hObject);
    }

    @Override
    public void putHash(String key, Map<String, Object> map) {
        key=prefix_key+"."+key;
        // Larger maps are written in separate putAll calls of at most 100 fields, so 250 entries
        // become batches of 100, 100 and 50, and the batches are not written as one atomic step.
        if(map.size()>100){
            List<Map<String,Object>> maps=new ArrayList<>();
            Map<String,Object> tempMap=new HashMap<>();

            for(Map.Entry<String, Object> item : map.entrySet()){
                tempMap.put(item.getKey(),item.getValue());
                //最大处理100个
                if(tempMap.size()==100){
                    maps.add(tempMap);
                    tempMap=new HashMap<String, Object>();
                }
            }
            maps.add(tempMap);
            for(Map<String,Object> item:maps){
                redisTemplate.boundHashOps(key).putAll(item);
            }
        }else{
            redisTemplate.boundHashOps(key).putAll(map);
        }
    }

    @Override
    public void removeHash(String key, String... hKey) {
        key=prefix_key+"."+key;
        if(hKey.length>0){
            // The cast passes the field names as separate varargs elements rather than one array
            // argument; the length check skips the call when no field is given.
            redisTemplate.boundHashOps(key).delete((Object[]) hKey);
        }
    }

    @Override
    public void expire(String key, long timeOut, TimeUnit timeUnit) {
        key=prefix_key+"."+key;
        redisTemplate.expire(key,timeOut,timeUnit);
    }

    /**
     * 普通事件发送
     * @param topic
     * @param message
     */
    public void sendMessage(String topic, Serializable message){
        // Channel names do not get prefix_key, so "orders" becomes "_topic_.orders" for every
        // prefix. The template's value serializer encodes the message, and receivers decode it
        // with JDK serialization, so the two must agree.
        redisTemplate.convertAndSend(Redis.TOPIC_PREFIX+topic,message);
    }


    /**
     * 普通事件接收
     * @param topic
     * @param defaultMessageDelegate
     */
    public void receiveMessage(String topic,DefaultMessageDelegate defaultMessageDelegate){
        // By default the adapter calls handleMessage on the delegate with the JDK-deserialized
        // body and the channel decoded as a String.
        MessageListenerAdapter messageListenerAdapter =new MessageListenerAdapter(defaultMessageDelegate);
        messageListenerAdapter.setSerializer(new JdkSerializationRedisSerializer());
        messageListenerAdapter.setStringSerializer(new StringRedisSerializer());
        // Called by hand because the adapter is built outside the Spring context, and this call
        // sets up the handler method lookup.
        messageListenerAdapter.afterPropertiesSet();
        redisContainer.addMessageListener(messageListenerAdapter, new ChannelTopic(Redis.TOPIC_PREFIX+topic));
    }

    /**
     * 模糊监听接收
     * @param topic
     * @param defaultMessageDelegate
     */
    public void receiveMessageByTopicLike(String topic,DefaultMessageDelegate defaultMessageDelegate){
        MessageListenerAdapter messageListenerAdapter =new MessageListenerAdapter(defaultMessageDelegate);
        messageListenerAdapter.setSerializer(new JdkSerializationRedisSerializer());
        messageListenerAdapter.setStringSerializer(new StringRedisSerializer());
        messageListenerAdapter.afterPropertiesSet();
        // Accepts a glob pattern, so "order*" matches every channel starting with "_topic_.order".
        redisContainer.addMessageListener(messageListenerAdapter, new PatternTopic(Redis.TOPIC_PREFIX+topic));
    }

    /**
     * 持久化消息队列发送，持久化中心，消息以KEY存在
     * @param topic 主题
     * @param message 消息体
     * @param timeOut 超时时间
     * @param timeUnit 超时类型
     */
    public void sendPersistenceMessage(String topic, Serializable message, long timeOut, TimeUnit timeUnit){
        // Does nothing when the topic's set does not exist, so the message is not stored for later
        // subscribers. Each set member is taken as a list key name without prefix_key, and the
        // message goes to the head of that list.
        if(redisTemplate.hasKey(Redis.PERSISTENCE_TOPIC_PREFIX+topic)){
            Set set = redisTemplate.opsForSet().members(Redis.PERSISTENCE_TOPIC_PREFIX+topic);
            if(set!=null){
                Iterator<String> iterator=set.iterator();
                while(iterator.hasNext()){
                    String tempTopic = iterator.next();
                    redisTemplate.opsForList().leftPush(tempTopic,message);
                    // Each send resets the list's TTL, so a list expires timeOut after the last
                    // message pushed to it.
                    redisTemplate.expire(tempTopic,timeOut,timeUnit);
                }
            }
        }
    }

    /**
     * 持久化消息队列发送，持久化中心，消息以KEY存在
     * @param topic 主题
     * @param message 消息体
     */
    public void sendPersistenceMessage(String topic, Serializable message){
        // Stored messages are kept for seven days.
        this.sendPersistenceMessage(topic,message,7, TimeUnit.DAYS);
    }

    /**
     * 持久化消息事件接收，消息以KEY存在
     * @param topic
     * @param defaultMessageDelegate
     */
    public void receivePersistenceMessage(String clientId, String topic, DefaultMessageDelegate defaultMessageDelegate){
        MessageListenerAdapter messageListenerAdapter =new MessageListenerAdapter(defaultMessageDelegate);
        messageListenerAdapter.setSerializer(new JdkSerializationRedisSerializer());
        messageListenerAdapter.setStringSerializer(new StringRedisSerializer());
        messageListenerAdapter.afterPropertiesSet();

        // 注册主题
        redisPersistenceListenerContainer.addMessageListener(
                messageListenerAdapter,
                new ChannelTopic(Redis.PERSISTENCE_TOPIC_CLIENT_PREFIX+clientId+Redis.PERSISTENCE_TOPIC_CLIENT_DIVISION+topic));

    }

    public JedisConnectionFactory getJedisConnectionFactory() {
        return jedisConnectionFactory;
    }

    public void setJedisConnectionFactory(JedisConnectionFactory jedisConnectionFactory) {
        this.jedisConnectionFactory = jedisConnectionFactory;
    }

    public RedisPersistenceListenerContainer getRedisPersistenceListenerContainer() {
        return redisPersistenceListenerContainer;
    }

    public void setRedisPersistenceListenerContainer(RedisPersistenceListenerContainer redisPersistenceListenerContainer) {
        this.redisPersistenceListenerContainer = redisPersistenceListenerContainer;
    }

    public RedisMessageListenerContainer getRedisContainer() {
        return redisContainer;
    }

    public void setRedisContainer(RedisMessageListenerContainer redisContainer) {
        this.redisContainer = redisContainer;
    }

    public RedisTemplate getRedisTemplate() {
        return redisTemplate;
    }

    public void setRedisTemplate(RedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    public String getPrefix_key() {
        return prefix_key;
    }

    public void setPrefix_key(String prefix_key) {
        this.prefix_key = prefix_key;
    }
}
