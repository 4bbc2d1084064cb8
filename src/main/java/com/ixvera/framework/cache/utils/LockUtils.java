/*
 * Keeps named lock flags as fields of one cache hash keyed by this class name: lock writes true,
 * unLock writes false, removeLock deletes the field, and isLock reads a missing field as false.
 */
package com.ixvera.framework.cache.utils;

public class LockUtils {

    private static final String LockKey = LockUtils.class.getName();

    public static boolean isLock(String key) {
        Boolean b = (Boolean) CacheUtils.getHash(LockKey, key);
        return b == null ? false : b;
    }

    public static void lock(String key) {
        CacheUtils.putHash(LockKey, key, true);
    }

    public static void unLock(String key) {
        CacheUtils.putHash(LockKey, key, false);
    }

    public static void removeLock(String key) {
        CacheUtils.removeHash(LockKey, key);
    }

}
