/*
 * Holds paging state, namely a 1-based current page, a page size and a total result count, and
 * derives from it the row offsets, page count and neighbouring pages that a paged query needs.
 * Instances come from the create factories, which replace null or below-1 values with page 1 and
 * size 20. Calling setTotalResults once the count is known also pulls the current page back into
 * range.
 */
package com.ixvera.framework.util;

import com.ixvera.framework.utils.StringUtils;

public class Limit implements Cloneable{
	
	public static final int PAGE_SIZE = 20;
	public static final int CUR_PAGE = 1;
	public static final int MAX_SIZE = Integer.MAX_VALUE;
	
	protected int pageSize = PAGE_SIZE;
	
	protected int curPage = CUR_PAGE;
	
	/**
	 * A value of -1 means the total is not known yet; getTotalResults reports it as 0, and
	 * getLastResult then skips the cap.
	 */
	protected int totalResults = -1;
	
	protected Limit(){}
	
	/**
	 * curPage is stored unchecked here; only the create factories reject values below 1.
	 */
	protected Limit(int curPage, int pageSize){
		this.curPage = curPage;
		setPageSize(pageSize);
	}
	
	public int getCurPage() {
		return curPage;
	}

	/**
	 * Zero-based offset of the page's first row: page 3 at size 20 gives 40, and page 0 or below
	 * gives 0.
	 */
	public int getFirstResult() {
		int firstResult = (curPage - 1) * pageSize;
		firstResult = firstResult < 0 ? 0 : firstResult;
		return firstResult;
	}
	
	/**
	 * End offset of the page, capped at the total when it is known: page 3, size 20 and a total of
	 * 45 give 45 rather than 60.
	 */
	public int getLastResult() {
		int maybe = getFirstResult() + getPageSize();
		if(totalResults == -1){//不知道最多结果数
			return maybe;
		}else if(maybe > totalResults){
			return totalResults;
		}
		return maybe;
	}

	/**
	 * Stays on curPage at the last page, and also whenever the total is unknown, because
	 * getTotalPage is then 0.
	 */
	public int getNextPage() {
		return curPage < getTotalPage() ? curPage + 1 : curPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPrevPage() {
		return curPage > 1 ? curPage - 1 : curPage;
	}

	/**
	 * Rounds up: 45 results at 20 per page is 2 remainder 5, so 3 pages.
	 */
	public int getTotalPage() {
		int totalResults = getTotalResults();
		return totalResults % pageSize == 0 ? totalResults / pageSize : totalResults / pageSize + 1;
	}

	public int getTotalResults() {
		return totalResults < 0 ? 0 : totalResults;
	}

	public Limit setCurPage(int curPage) {
		this.curPage = curPage;
		return this;
	}

	/**
	 * A size below 1 falls back to PAGE_SIZE, which keeps getTotalPage from dividing by zero.
	 */
	public Limit setPageSize(int pageSize) {
		this.pageSize = pageSize;
		if(this.pageSize < 1){
			this.pageSize = PAGE_SIZE;
		}
		return this;
	}
	
	/**
	 * Call this after the count is known, so that curPage is re-clamped against the new page
	 * count.
	 */
	public void setTotalResults(int totalResults) {
		this.totalResults = totalResults;
		setDisplayTotalResults(totalResults);
	}

	void setDisplayTotalResults(int totalResults) {
		// Pulls a page past the end back to the last page, e.g. curPage 5, pageSize 20 and 45
		// results gives 3; with no results it gives 1.
		curPage = curPage < 1 ? 1 : (curPage - 1) * pageSize> totalResults ? Math.max(getTotalPage(), 1) : curPage;
	}

	public String toString() {
		return "{curPage:" + getCurPage() + 
				",pageSize:" + getPageSize() + 
				",totalPage:" + getTotalPage() + 
				",totalResults:" + getTotalResults() + "}"; 
	}
	
	public static Limit create() {
		return new Limit();
	}
	
	/**
	 * Strings that StringUtils.isIntegerString rejects stay null and take the defaults.
	 */
	public static Limit create(String curPageStr, String pageSizeStr) {
		Integer curPage = null, pageSize = null;
		if(StringUtils.isIntegerString(curPageStr)){
			curPage = Integer.valueOf(curPageStr);
		}
		if(StringUtils.isIntegerString(pageSizeStr)){
			pageSize = Integer.valueOf(pageSizeStr);
		}
		
		return create(curPage,pageSize);
	}
	
	public static Limit create(Integer curPage, Integer pageSize) {
		
		if(curPage == null || curPage < 1) {
			curPage = CUR_PAGE;
		}
		if(pageSize == null || pageSize < 1){
			pageSize = PAGE_SIZE;
		}
		return new Limit(curPage, pageSize);
	}
	
	/**
	 * Unlike getNextPage, this increments without checking the total page count.
	 */
	public int nextPage(){
		return ++curPage;
	}
	
	/**
	 * Prints each page with its offset at size 20: 1:0, 2:20, 3:40, 4:60.
	 */
	public static void main(String[] args) {
		Limit limit = Limit.create();
		System.out.println(limit.getCurPage() + ":" + limit.getFirstResult());
		System.out.println(limit.nextPage() + ":" + limit.getFirstResult());
		System.out.println(limit.nextPage() + ":" + limit.getFirstResult());
		System.out.println(limit.nextPage() + ":" + limit.getFirstResult());
	}
	
	/**
	 * Copies the total as it is, so an unknown total stays unknown and curPage is not re-clamped.
	 */
	public Limit clone(){
		Limit limit = create();
		limit.setCurPage(this.getCurPage());
		limit.setPageSize(this.getPageSize());
		limit.totalResults = this.totalResults;
		return limit;
	}
}
