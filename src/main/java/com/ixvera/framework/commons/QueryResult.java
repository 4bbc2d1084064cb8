/*
 * Wraps a query's rows together with its paging Limit, offering the list, its size, the first or
 * only row, and a Limit derived from the rows when none was set.
 */
package com.ixvera.framework.commons;

import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.commons.limit.LimitConstants;
import com.ixvera.framework.commons.limit.LimitFactory;
import com.ixvera.framework.commons.limit.LimitImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * QueryResult提供获取结果数据集的方法
 */
public class QueryResult implements Serializable {

    private Limit limit = null;
    protected List<?> dataSet = null;

    public <M> List<M> getResultList() {
        if (this.dataSet != null) {
            return (List<M>) this.dataSet;
        } else {
            // The empty list is stored so later calls return the same list.
            return (List<M>) (this.dataSet = new ArrayList<M>(0));
        }
    }

    public int getResultSize() {
        return this.dataSet != null ? this.dataSet.size() : 0;
    }

    @SuppressWarnings("unchecked")
    public <M> M getFirstResult() {
        return this.dataSet != null && !this.dataSet.isEmpty() ? (M) this.dataSet.get(0) : null;
    }

    public boolean isEmpty() {
        return this.getResultSize() == 0;
    }

    public <M> void setResult(List<M> list) {
        this.dataSet = list;
    }

    public Limit getLimit() {
        // Computed once and cached; a later setResult does not refresh it.
        if (this.limit == null) {
            if (this.dataSet != null) {
                // Treats all rows as one page: 45 rows give page 1, size 45, total 45; an empty
                // list gets the default size 20, since the factory replaces size 0.
                LimitImpl limitImpl = (LimitImpl) LimitFactory.create(0, this.dataSet.size());
                limitImpl.setTotalResults(this.dataSet.size());
                this.limit = limitImpl;
            } else {
                // Without rows the total stays unknown and is reported as 0.
                this.limit = LimitFactory.create(0, LimitConstants.PAGE_SIZE);
            }
        }
        return this.limit;
    }

    public void setLimit(Limit limit) {
        this.limit = limit;
    }

    public <M> M uniqueResult() {
        int size = this.getResultSize();
        if (size != 1) {
            throw new RuntimeException("不能达到uniqueResult,实际返回的数据长度为" + size);
        }
        return this.getFirstResult();
    }

}
