package com.ixvera.framework.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段/属性的显示名称，用于校验信息和实体属性描述
 */
@Target({ ElementType.FIELD, ElementType.METHOD })
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Note {

    /**
     * 获取显示名称
     * 
     * @return 显示名称
     */
    public String labelName();

}
