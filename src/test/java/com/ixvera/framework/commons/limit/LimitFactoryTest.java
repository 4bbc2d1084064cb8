/*
 * Checks the page arithmetic of limits made by LimitFactory and how EasyUILimit binds from a
 * request.
 */
package com.ixvera.framework.commons.limit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.bind.ServletRequestDataBinder;

public class LimitFactoryTest {

	@Test
	public void defaultsAndPageClampedToTotal() {
		// Page 0 and a null size become page 1 of 20.
		Limit limit = LimitFactory.create(0, null);
		assertEquals("{curPage:1,pageSize:20,totalPage:1,totalResults:0}", limit.toString());

		LimitImpl past = (LimitImpl) LimitFactory.create(5, 20);
		// 45 rows at 20 per page make 3 pages, so page 5 falls back to 3, with first row 40 and
		// last row 45 rather than 60.
		past.setTotalResults(45);
		assertEquals(3, past.getCurPage());
		assertEquals(40, past.getFirstResult());
		assertEquals(45, past.getLastResult());
		assertEquals(3, past.getTotalPage());
		assertEquals(3, past.getNextPage());
		assertEquals(2, past.getPrevPage());

		LimitImpl edge = (LimitImpl) LimitFactory.create(3, 20);
		edge.setTotalResults(40);
		assertEquals(3, edge.getCurPage());
		// With no total set, the last row is page times size: 3 × 20 = 60.
		assertEquals(60, ((LimitImpl) LimitFactory.create(3, 20)).getLastResult());

		LimitImpl unknown = (LimitImpl) LimitFactory.create(2, 20);
		assertEquals("{curPage:2,pageSize:20,totalPage:1,totalResults:0}", unknown.clone().toString());
		assertEquals(40, unknown.clone().getLastResult());
		// A total of 0 pulls page 2 back to 1.
		unknown.setTotalResults(0);
		assertEquals(1, unknown.getCurPage());
	}

	@Test
	public void easyUILimitBindsRowsAndPage() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("rows", "10");
		request.addParameter("page", "4");
		EasyUILimit limit = new EasyUILimit();
		// rows and page bind to size 10 and page 4; 25 rows make 3 pages, so the page drops to 3.
		new ServletRequestDataBinder(limit).bind(request);
		limit.setTotalResults(25);
		assertEquals(10, limit.getPageSize());
		assertEquals(3, limit.getCurPage());

		// A row count of zero falls back to a page size of 20.
		limit.setRows(0);
		assertEquals(20, limit.getPageSize());
	}
}
