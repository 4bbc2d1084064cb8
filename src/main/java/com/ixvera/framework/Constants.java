/*
 * Shared string and number constants for tree roots, field names, session and page keys, move
 * directions and compare results.
 */
package com.ixvera.framework;

/**
 * 系统常量.
 */
public interface Constants {

    /**
     * The tree, resource, dictionary and organisation roots and codes, and the root id, all use
     * the string "0".
     */
    String TREE_ROOT_CODE = "0";
    /**
     * 保存登录用户的key.
     */
    String AUTH_USER_KEY = "auth_user_key";
    String AUTH_LOCAL_KEY = "auth_local_key";
    Integer INT_STATE_TRUE = 1;
    Integer INT_STATE_FALSE = 0;
    String RESOURCE_ROOT = "0";
    String RESOURCE_CODE = "0";
    String DICT_ROOT = "0";
    String DICT_CODE = "0";
    String ORG_ROOT = "0";
    String FIELD_NAME_ID = "id";
    String FIELD_NAME_CODE = "code";
    String FIELD_NAME_PARENT = "parent";
    String FIELD_NAME_PARENT_ID = "parentId";
    String FIELD_NAME_PARENT_CODE = "parentCode";
    String FIELD_NAME_CHILDREN = "children";
    String ROOT_ID = "0";
    String ROOT_CODE = "0";
    /**
     * The page keys carry a leading dollar sign, like the keys in LimitConstants.
     */
    String PAGE_CURENT_KEY = "$page_curent";
    String PAGE_START_KEY = "$page_start";
    String PAGE_SIZE_KEY = "$page_size";
    String PAGE_STATE_KEY = "$pageState";
    String KAPTCHA_SESSION_KEY = "kaptcha_session_key";
    public static final String DIRECTION_UP = "up";
    public static final String DIRECTION_DOWN = "down";

    /**
     * These three follow the negative, zero or positive sign that Comparator results use.
     */
    public static final int SORT_LESS = -1;
    public static final int SORT_EQUAL = 0;
    public static final int SORT_THAN = 1;
}
