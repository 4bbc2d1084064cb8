/*
 * Tracks paging state: a current page, a page size and a total that stays -1 until known. Row
 * offsets and page counts are computed on each call from these three, and setting the total moves
 * the current page back into range.
 */
package com.ixvera.framework.commons.limit;

import java.io.Serializable;

public class LimitImpl implements Limit, InitialTotalSupport, LimitConstants, Serializable {
    protected int pageSize = PAGE_SIZE;
    protected int curPage = CUR_PAGE;
    /**
     * -1 means unknown: getTotalResults then reports 0 and getLastResult is not capped.
     */
    protected int totalResults = -1;

    public LimitImpl() {
    }

    public LimitImpl(int curPage, int pageSize) {
        this.curPage = curPage;
        this.setPageSize(pageSize);
    }

    @Override
    public int getCurPage() {
        return this.curPage;
    }

    @Override
    public int getFirstResult() {
        // Page 3 with size 20 starts at row 40; page 0 would give -20, clamped to 0.
        int firstResult = (this.curPage - 1) * this.pageSize;
        firstResult = firstResult < 0 ? 0 : firstResult;
        return firstResult;
    }

    @Override
    public int getLastResult() {
        // Page 3, size 20, total 45: the end of 60 is capped to 45.
        int maybe = this.getFirstResult() + this.getPageSize();
        if (this.totalResults == -1) {
            return maybe;
        } else {
            if (maybe > this.totalResults) {
                return this.totalResults;
            } else {
                return maybe;
            }
        }
    }

    public int getNextPage() {
        // Stays on the current page once it reaches the last page.
        return this.curPage < this.getTotalPage() ? this.curPage + 1 : this.curPage;
    }

    @Override
    public int getPageSize() {
        return this.pageSize;
    }

    public int getPrevPage() {
        return this.curPage > 1 ? this.curPage - 1 : this.curPage;
    }

    @Override
    public int getTotalPage() {
        // Ceiling division: total 45 with size 20 gives 3 pages. An unknown total of -1 gives 1,
        // since -1 % 20 is -1 and -1 / 20 is 0.
        return this.totalResults % this.pageSize == 0 ? this.totalResults / this.pageSize : this.totalResults / this.pageSize + 1;
    }

    @Override
    public int getTotalResults() {
        return this.totalResults < 0 ? 0 : this.totalResults;
    }

    /**
     * Not range-checked; only setTotalResults pulls the page back into range.
     */
    public LimitImpl setCurPage(int curPage) {
        this.curPage = curPage;
        return this;
    }

    public LimitImpl setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // A size below 1 falls back to the default of 20.
        if (this.pageSize < 1) {
            this.pageSize = PAGE_SIZE;
        }
        return this;
    }

    @Override
    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
        this.setDisplayTotalResults(totalResults);
    }

    void setDisplayTotalResults(int totalResults) {
        // A page below 1 becomes 1, and a page starting past the total moves to the last page. For
        // example, page 5, size 20, total 45 becomes page 3. Page 3 with total 40 stays, since 40
        // is not greater than 40. With total 0 the page becomes 1.
        this.curPage = this.curPage < 1 ? 1 : (this.curPage - 1) * this.pageSize > totalResults ? Math.max(getTotalPage(), 1) : this.curPage;
    }

    @Override
    public String toString() {
        // Prints page, size, page count and total in a JSON-like form.
        return "{curPage:" + this.getCurPage() + ",pageSize:" + this.getPageSize() + ",totalPage:" + this.getTotalPage() + ",totalResults:" + this.getTotalResults() + "}";
    }


    /**
     * Increments without checking the total, unlike getNextPage.
     */
    public int nextPage() {
        this.curPage += 1;
        return this.curPage;
    }

    @Override
    public LimitImpl clone() {
        LimitImpl limit = new LimitImpl();
        limit.setCurPage(this.getCurPage());
        limit.setPageSize(this.getPageSize());
        // The total is copied as it is, an unknown total included, without clamping the page again.
        limit.totalResults = this.totalResults;
        return limit;
    }
}
