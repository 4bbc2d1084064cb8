/*
 * Read-only paging view: current page, page size, totals and the row range of the current page.
 */
package com.ixvera.framework.commons.limit;

import java.io.Serializable;

public interface Limit extends Serializable {

    public int getCurPage();

    public int getFirstResult();

    public int getLastResult();

    public int getPageSize();

    public int getTotalPage();

    public int getTotalResults();
}
