package com.ixvera.framework.cache.service;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 缓存接口
 */
public interface CacheService {

    /**
     * 获取键值
     * @param key
     * @return
     */
    Object get(String key);
    /**
     * 添加键值
     * @param key
     * @param object
     */
    void put(String key,Object object);


    /**
     * 移除键值
     * @param key
     */
    void remove(String key);

    /**
     * hash get
     * @param key
     * @param hKey
     * @return
     */
    Object getHash(String key,String hKey);

    /**
     * hash get
     * @param key
     * @param collection
     * @return
     */
    Object getHash(String key,Collection<String> collection);
    /**
     * hash put
     * @param key
     * @param hObject
     */
    void putHash(String key,String hKey,Object hObject);

    /**
     * hash put all
     * @param key
     * @param map
     */
    void putHash(String key, Map<String,Object> map);

    /**
     * hash remove
     * @param key
     * @param hKey
     */
    void removeHash(String key, String... hKey);

    /**
     * 设置key超期
     * @param key
     * @param timeOut
     */
    void expire(String key,long timeOut,TimeUnit timeUnit);

}
