/*
 * Static front over the cacheService bean that checks each write, remove, hash read and expiry
 * call for blank keys or empty arguments and then delegates. A call that fails its check does
 * nothing, and the hash reads return null; plain get passes its key through unchecked. The bean is
 * looked up once, when the class is first initialized, so the bean repository must be ready by
 * then.
 */
package com.ixvera.framework.cache.utils;

import com.ixvera.framework.cache.service.CacheService;
import com.ixvera.framework.cache.service.impl.LocalCacheService;
import com.ixvera.framework.spring.BeanRepository;
import com.ixvera.framework.utils.StringUtils;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CacheUtils {

    /**
     * Resolved by name at class initialization and shared by every static method; a bean
     * registered later under the same name is not picked up.
     */
    private static CacheService cacheService = (CacheService) BeanRepository.getBean("cacheService");

    /**
     * Returns false only when the service is a LocalCacheService instance; any other
     * implementation counts as true.
     */
    public static boolean isRedis() {
        if (cacheService instanceof LocalCacheService) {
            return false;
        }
        return true;
    }

    public static Object get(String key) {
        return cacheService.get(key);
    }

    public static void put(String key, Object object) {
        if (StringUtils.isNotBlank(key)) {
            cacheService.put(key, object);
        }
    }

    public static void remove(String key) {
        if (StringUtils.isNotBlank(key)) {
            cacheService.remove(key);
        }
    }

    public static Object getHash(String key, String hKey) {
        if (StringUtils.isNotBlank(key) && StringUtils.isNotBlank(hKey)) {
            return cacheService.getHash(key, hKey);
        }
        return null;
    }

    public static Object getHash(String key, Collection<String> collection) {
        if (StringUtils.isNotBlank(key) && collection != null && !collection.isEmpty()) {
            return cacheService.getHash(key, collection);
        }
        return null;
    }

    public static void putHash(String key, String hKey, Object hObject) {
        if (StringUtils.isNotBlank(key) && StringUtils.isNotBlank(hKey)) {
            cacheService.putHash(key, hKey, hObject);
        }
    }

    public static void putHash(String key, Map<String, Object> map) {
        if (StringUtils.isNotBlank(key) && map != null && !map.isEmpty()) {
            cacheService.putHash(key, map);
        }
    }

    public static void removeHash(String key, String... hKey) {
        if (StringUtils.isNotBlank(key) && hKey != null && hKey.length > 0) {
            cacheService.removeHash(key, hKey);
        }
    }

    /**
     * timeOut itself is not checked; only a blank key or a null unit skips the call.
     */
    public static void expire(String key, long timeOut, TimeUnit timeUnit) {
        if (StringUtils.isNotBlank(key) && timeUnit != null) {
            cacheService.expire(key, timeOut, timeUnit);
        }
    }

}
