/*
 * Keeps an in-process CacheService in one static ConcurrentHashMap that every instance shares,
 * guarded by one static read-write lock. Hash operations store a HashMap of fields under the cache
 * key. expire schedules a task on a shared daemon Timer that later removes the whole key.
 */
package com.ixvera.framework.cache.service.impl;

import com.ixvera.framework.cache.service.CacheService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * @Description: 本地内存实现缓存
 */
public class LocalCacheService implements CacheService {

    /**
     * Daemon, so pending expiries do not keep the JVM alive; a single background thread runs every
     * scheduled removal.
     */
    private static final Timer timer = new Timer(true);
    private static ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    private static Map<String,Object> cacheMap=new ConcurrentHashMap<>();
    @Override
    public Object get(String key) {
        readWriteLock.readLock().lock();
        // Returns null for a missing key.
        Object object=cacheMap.get(key);
        readWriteLock.readLock().unlock();
        return object;
    }

    @Override
    public void put(String key, Object object) {
        readWriteLock.writeLock().lock();
        cacheMap.put(key,object);
        readWriteLock.writeLock().unlock();
    }

    @Override
    public void remove(String key) {
        readWriteLock.writeLock().lock();
        cacheMap.remove(key);
        readWriteLock.writeLock().unlock();
    }

    @Override
    public Object getHash(String key, String hKey) {

        readWriteLock.readLock().lock();
        try {
            // If put stored a value that is not a Map under this key, this cast throws
            // ClassCastException.
            Map<String,Object> map=(Map<String,Object>)cacheMap.get(key);
            if(map!=null) {
                // A missing field also returns null.
                return map.get(hKey);
            }else{
                return null;
            }
        } finally {
            readWriteLock.readLock().unlock();
        }
    }

    @Override
    public Object getHash(String key, Collection<String> collection) {
        readWriteLock.readLock().lock();
        try {
            // Returns one entry per requested field, in the collection's iteration order, with
            // null for missing fields; an absent key returns null rather than an empty list.
            Map<String,Object> map=(Map<String,Object>)cacheMap.get(key);
            if(map!=null) {
                List<Object> list=new ArrayList<>();
                for(String item:collection){
                    list.add(map.get(item));
                }
                return list;
            }else{
                return null;
            }
        } finally {
            readWriteLock.readLock().unlock();
        }
    }

    @Override
    public void putHash(String key, String hKey, Object hObject) {
        readWriteLock.writeLock().lock();
        try {
            // The inner HashMap is changed only while the write lock is held, so readers holding
            // the read lock never see it mid-update.
            Map<String,Object> map=(Map<String,Object>)cacheMap.get(key);
            if(map==null){
                map=new HashMap<>();
            }
            map.put(hKey,hObject);
            // Needed when the map was just created; for an existing map it stores the same object
            // again.
            cacheMap.put(key,map);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    @Override
    public void putHash(String key, Map<String, Object> mapObject) {
        readWriteLock.writeLock().lock();
        try {
            Map<String,Object> map=(Map<String,Object>)cacheMap.get(key);
            if(map==null){
                map=new HashMap<>();
            }
            // Fields already present with the same name are overwritten.
            map.putAll(mapObject);
            cacheMap.put(key,map);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    @Override
    public void removeHash(String key, String... hKey) {
        readWriteLock.writeLock().lock();
        try {
            // A missing key or an empty field list does nothing, and the key stays even after its
            // last field is removed.
            Map<String,Object> map=(Map<String,Object>)cacheMap.get(key);
            if(map!=null){
                if(hKey.length>0){
                    for(String item:hKey){
                        map.remove(item);
                    }
                }
            }
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * Same effect as remove; the expiry task calls this method.
     */
    public void removeCache(String key) {
        readWriteLock.writeLock().lock();
        cacheMap.remove(key);
        readWriteLock.writeLock().unlock();
    }

    @Override
    public void expire(String key, long timeOut, TimeUnit timeUnit) {
        // Timer.schedule rejects a negative delay, so negatives become 0 and the removal runs at
        // once; 5 SECONDS gives 5000 ms. Each call adds a separate task and none is cancelled, so
        // the earliest one removes the key even if it was written again in between.
        long timeMilliseconds=Math.max(0L,timeUnit.toMillis(timeOut));
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                removeCache(key);
            }
        }, timeMilliseconds);
    }


    /**
     * Schedules six tasks 100 ms apart that print the current time, then sleeps ten seconds; the
     * non-daemon Timer is never cancelled.
     */
    public static void main(String[] args) throws Exception {


        Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println(new Date().getTime());}},100);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println(new Date().getTime());}},200);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println(new Date().getTime());}},300);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println(new Date().getTime());}},400);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println(new Date().getTime());}},500);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println(new Date().getTime());}},600);

        TimeUnit.SECONDS.sleep(10);
    }
}
