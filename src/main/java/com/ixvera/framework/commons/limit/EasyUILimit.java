/*
 * Maps page and rows request parameters onto the current page and page size of LimitImpl.
 */
package com.ixvera.framework.commons.limit;

public class EasyUILimit extends LimitImpl {
    public void setRows(int rows){
        this.setPageSize(rows);
    }

    public void setPage(int page){
        this.setCurPage(page);
    }
}
