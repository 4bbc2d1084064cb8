/*
 * Dollar-prefixed keys for paging parameters plus defaults of page 1 and 20 rows per page, used by
 * LimitFactory and LimitImpl.
 */
package com.ixvera.framework.commons.limit;

public interface LimitConstants {

    public static final String LIMIT = "$limit";
    public static final String LIMIT_CUR_PAGE = "$limit_cur_page";
    public static final String LIMIT_RESULT_START = "$limit_result_start";
    public static final String LIMIT_PAGE_SIZE = "$limit_page_size";

    public static final int PAGE_SIZE = 20;
    public static final int CUR_PAGE = 1;
    public static final int MAX_SIZE = Integer.MAX_VALUE;


}
