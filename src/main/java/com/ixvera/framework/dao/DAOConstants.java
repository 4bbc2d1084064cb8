package com.ixvera.framework.dao;

/**
 * <p>DAO公共定义</p>
 */
public interface DAOConstants {
    // 执行语句返回结果控制类型:返回第一个值
    int RESULT_FIRST = 1;
    // 执行语句返回结果控制类型:返回最后一个值
    int RESULT_LAST = 2;
    // 执行语句返回结果控制类型:返回唯一一个值
    int RESULT_UNIQUE = 4;
}
