/*
 * Builds LimitImpl instances, falling back to defaults for missing or invalid arguments.
 */
package com.ixvera.framework.commons.limit;

public abstract class LimitFactory {

    /**
     * 创建一个新的Limit实例
     */
    public static Limit create() {
        return new LimitImpl();
    }

    public static Limit create(Integer curPage, Integer pageSize) {
        // For example, create(null, 0) gives page 1 with 20 rows per page.
        if (curPage == null || curPage < 1) {
            curPage = LimitConstants.CUR_PAGE;
        }
        if (pageSize == null || pageSize < 1) {
            pageSize = LimitConstants.PAGE_SIZE;
        }
        return new LimitImpl(curPage, pageSize);
    }


}
