package com.ixvera.framework.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于实现单字段树形层级编码分配标识用 实例 
 * <pre>
 * <code>@LevelCode(radix = 10, step = 1, segmentLength = 3)
 * public class Exmaple{
 * </code>
 * </pre>
 */
@Target(ElementType.TYPE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface LevelCode {

    /**
     * 获取进制
     * 
     * @return 进制
     */
    public int radix() default 10;

    /**
     * 获取编码段的步长
     * 
     * @return 编码段的步长
     */
    public int step() default 1;

    /**
     * 获取编码段的长度
     * 
     * @return 编码段的长度
     */
    public int segmentLength() default 3;

}
