/*
 * Builds Spring cache keys as the uppercase MD5 hex of the declaring class name, the method name
 * and one number taken from the arguments. No arguments give 0, a single argument gives its
 * hashCode (53 when null), and several are folded together by getHashCode.
 */
package com.ixvera.framework.cache.key;

import java.lang.reflect.Method;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.interceptor.KeyGenerator;

/**
 * @Description: 自定义的可哈希化 缓存key生成器
 */
public class SimpleEunmsKeyGenerator implements KeyGenerator {
	Logger logger = LoggerFactory.getLogger(SimpleEunmsKeyGenerator.class);

    public static final int NO_PARAM_KEY = 0;
    public static final int NULL_PARAM_KEY = 53;

    @Override
    public Object generate(Object target, Method method, Object... params) {
        String methodString = method.getDeclaringClass().getName() + method.getName();

        if(params.length==1){
            return md5(methodString + ((params[0] == null) ? NULL_PARAM_KEY : getHashCode(params[0])));
        }
        if (params.length == 0) {
            return md5(methodString + NO_PARAM_KEY);
        } else {
            return md5(methodString + (getHashCode(params)));
        }

    }


    /**
     * Starts at 527; an array folds each element as 31*hash plus that element's own result,
     * recursing into nested arrays, while a lone value adds its hashCode (53 for null). Integer
     * arguments 1 and 2 give 31*(31*527+528)+529 = 523344.
     */
    private int getHashCode(Object params) {
        int hashCode = 17 * 31;
        if (params instanceof Object[]) {
            for (Object object : (Object[]) params) {
                hashCode = 31 * hashCode + getHashCode(object);
            }
        } else {
            hashCode += (params == null) ? NULL_PARAM_KEY : params.hashCode();
        }
        return hashCode;
    }

    private String md5(String str) {
        return DigestUtils.md5Hex(str).toUpperCase();
    }


    public static void main(String[] args) {
    }
}
