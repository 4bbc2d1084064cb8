/*
 * Holds named arguments passed into an action in a concurrent map, with typed and trimmed reads
 * and a flag that marks the input as consumed. Instances come from the static create methods,
 * since the constructor is package-private, and setters return this so calls can be chained.
 */
package com.ixvera.framework.commons;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Input主要用于用于保存输入进Action的参数
 */
public class Input implements Serializable {

    private static final long serialVersionUID = 4197118779963903810L;
    /**
     * Set only by used() and never cleared here.
     */
    private boolean isUsed = false;
    private Map<String, Object> parameter;

    Input() {
        this.parameter = new ConcurrentHashMap<>();
    }

    /**
     * 设置参入参数值
     * 
     * @param paramMap Map
     */
    public Input setParameter(Map<String, Object> paramMap) {
        if (paramMap != null) {
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                // ConcurrentHashMap rejects null keys and values, so such entries are skipped
                // instead of thrown.
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.parameter.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    /**
     * 设置参数值
     * 
     * @param key String
     * @param value Object
     */
    public Input setParameter(String key, Object value) {
        // Unlike the map form there is no null check, so a null key or value makes
        // ConcurrentHashMap throw NullPointerException.
        this.parameter.put(key, value);
        return this;
    }

    /**
     * 判断是否包含
     */
    public boolean containsParameter(String key) {
        return this.parameter.containsKey(key);
    }

    /**
     * 获取boolean类型参数值没有找到返回false
     * 
     * @param key boolean或string类型的参数值
     * @return 返回boolean类型参数值
     */
    public Boolean getBooleanParameter(String key) {
        // Null gives false, a Boolean is returned as is, and anything else is cast to a string,
        // trimmed and compared case-sensitively with "true": " true " gives true, "TRUE" gives
        // false.
        Object v = this.getParameter(key);
        if (v == null) {
            return false;
        }
        if (v instanceof Boolean) {
            return (Boolean) v;
        }

        return "true".equals(this.getTrimString(key));
    }

    /**
     * 获取参数值
     * 
     * @param key String
     * @return <T> T 返回值可以是任意类型
     */
    @SuppressWarnings("unchecked")
    public <T> T getParameter(String key) {
        return (T) this.parameter.get(key);
    }

    /**
     * 获取参入参数值
     * 
     * @return Map<String, Object> 值
     */
    public Map<String, Object> getParameters() {
        // Returns the live map, so changes made through it show up in this input.
        return this.parameter;
    }

    public String getTrimString(String key) {
        String v = (String) this.getParameter(key);
        return v != null ? v.trim() : v;

    }

    public boolean isUsed() {
        return isUsed;
    }

    public <T> T removeParameter(String key) {
        return (T) this.parameter.remove(key);
    }

    public void used() {
        this.isUsed = true;
    }

    public static Input create() {
        return new Input();
    }

    public static Input create(String key, Object value) {
        Input input = new Input();
        input.setParameter(key, value);
        return input;
    }

    public static Input create(String key1, Object value1, String key2, Object value2) {
        Input input = new Input();
        input.setParameter(key1, value1);
        input.setParameter(key2, value2);
        return input;
    }

}
