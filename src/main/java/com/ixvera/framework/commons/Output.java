/*
 * Collects named results returned from an action in a concurrent map, with optional and required
 * reads, trimmed string reads and chainable setters. Unlike Input it has a public constructor and
 * no used flag.
 */
package com.ixvera.framework.commons;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Output主要用于保存Action方法返回的结果
 */
public class Output implements Serializable {

    private static final long serialVersionUID = 2372815616674381922L;
    private Map<String, Object> parameter;

    public Output() {
        this.parameter = new ConcurrentHashMap<>();
    }

    /**
     * 根据参数名获取参数值
     * 
     * @param key String
     * @return <T> T
     */
    @SuppressWarnings("unchecked")
    public <T> T getParameter(String key) {
        return (T) this.parameter.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getRequiredParameter(String key) {
        // Since ConcurrentHashMap holds no null values, a present key always yields a non-null
        // value here.
        if (!this.parameter.containsKey(key)) {
            throw new RuntimeException("输出参数中未存在[" + key + "]");
        }
        return (T) this.parameter.get(key);
    }

    /**
     * 删除specifiedKey指定的参数
     * 
     * @param key String
     */
    public Output removeParameter(String key) {
        this.parameter.remove(key);
        return this;
    }

    /**
     * 设置参入参数值
     * 
     * @param key String
     * @param value Object
     */
    public Output setParameter(String key, Object value) {
        // A null key is ignored, but a null value still reaches ConcurrentHashMap, which throws
        // NullPointerException.
        if (key != null) {
            this.parameter.put(key, value);
        }
        return this;
    }

    /**
     * 获取参入参数值
     * 
     * @return Map<String, Object> 值
     */
    public Map<String, Object> getParameters() {
        // Returns the field itself, so changes made through it show up in this output.
        return this.parameter;
    }

    /**
     * 设置参入参数值
     * 
     * @param paramMap Map
     */
    public Output setParameter(Map<String, Object> paramMap) {
        if (null != paramMap) {
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                // Only null keys are filtered here; an entry with a null value makes put throw.
                if (entry.getKey() != null) {
                    this.parameter.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    public boolean containsParameter(String key) {
        // Checked first because ConcurrentHashMap.containsKey throws on a null key.
        if (key == null) {
            return false;
        }
        return this.parameter.containsKey(key);
    }

    public String getTrimString(String key) {
        // The cast throws ClassCastException when the stored value is not a String.
        final String value = (String) this.getParameter(key);
        return value != null ? value.trim() : value;
    }

    public static Output create() {
        return new Output();
    }

    public static Output create(String key, Object value) {
        Output output = new Output();
        output.setParameter(key, value);
        return output;
    }

    public static Output create(String key1, Object value1, String key2, Object value2) {
        Output output = new Output();
        output.setParameter(key1, value1);
        output.setParameter(key2, value2);
        return output;
    }
}
