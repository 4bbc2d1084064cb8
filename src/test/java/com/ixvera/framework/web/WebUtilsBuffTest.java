/*
 * Exercises WebUtilsBuff on Spring mock requests: parameters, paging limits from explicit and
 * thread-bound requests, EasyUI grid maps, Ajax detection, encoding, client address and download
 * names.
 */
package com.ixvera.framework.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.commons.limit.LimitImpl;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class WebUtilsBuffTest {

	private final MockHttpServletRequest request = new MockHttpServletRequest();

	@After
	public void unbind() {
		// Clears the request bound in the first test so it cannot leak into later tests run on the
		// same thread.
		RequestContextHolder.resetRequestAttributes();
	}

	private static String text(Limit limit) {
		return limit.getCurPage() + "/" + limit.getPageSize();
	}

	private static MockHttpServletRequest agent(String userAgent) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("User-Agent", userAgent);
		return request;
	}

	@Test
	public void parametersAndLimitsFromTheRequest() {
		request.setParameter("name", " Ann ");
		request.setParameter("rows", "5");
		request.setParameter("page", "0");
		assertEquals(" Ann ", WebUtilsBuff.getParameter(request, "name"));
		assertEquals("Ann", WebUtilsBuff.getTrimParameter(request, "name"));
		assertEquals("x", WebUtilsBuff.getTrimParameter(request, "none", "x"));
		// Page 0 is raised to page 1, and rows sets the page size, giving 1/5.
		assertEquals("1/5", text(WebUtilsBuff.createLimit(request)));
		request.removeParameter("rows");
		request.setParameter("page", "3");
		// Without rows the EasyUI limit falls back to 20 rows per page.
		assertEquals("3/20", text(WebUtilsBuff.createEasyLimit(request)));
		// the paging parameters of the request bound to the thread
		request.setParameter("$limit_page_size", "10");
		request.setParameter("$limit_result_start", "25");
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		// The no-argument form reads the thread-bound request; a result start of 25 with 10 per
		// page lands on page 3.
		assertEquals("3/10", text(WebUtilsBuff.createLimit()));
		request.setParameter("$limit_cur_page", "7");
		// An explicit current page wins over the result start.
		assertEquals("7/10", text(WebUtilsBuff.createLimit()));
		// The EasyUI form ignores the $limit_ parameters and still reads page and rows.
		assertEquals("3/20", text(WebUtilsBuff.createEasyLimit()));
	}

	@Test
	public void easyDataGridTakesTotalAndRows() {
		List<String> rows = Arrays.asList("a", "b");
		QueryResult result = new QueryResult();
		result.setResult(rows);
		LimitImpl limit = new LimitImpl(1, 2);
		limit.setTotalResults(42);
		result.setLimit(limit);
		Map<String, Object> grid = WebUtilsBuff.createEasyDataGrid(result);
		// The total comes from the limit's 42 results, not from the two rows.
		assertEquals(42, grid.get("total"));
		assertEquals(rows, grid.get("rows"));
		assertEquals(2, WebUtilsBuff.createEasyDataGrid(rows).get("total"));
		// A plain collection counts its own size and null counts as 0; the cast selects the
		// Collection overload.
		assertEquals(0, WebUtilsBuff.createEasyDataGrid((Collection<?>) null).get("total"));
	}

	@Test
	public void ajaxEncodingAddressAndDownloadName() throws Exception {
		assertFalse(WebUtilsBuff.isAjaxRequest(null));
		request.addHeader("X-Requested-With", "XMLHttpRequest");
		assertTrue(WebUtilsBuff.isAjaxRequest(request));
		// Form encoding in UTF-8: the space becomes +, & becomes %26 and the Chinese character its
		// three bytes.
		assertEquals("a+b%26%E4%B8%AD", WebUtilsBuff.encode("a b&中"));
		assertEquals("", WebUtilsBuff.encode(null));
		request.setRemoteAddr("192.168.0.2");
		assertEquals("192.168.0.2", WebUtilsBuff.getRemoteAddr(request));
		request.addHeader("x-forwarded-for", "192.168.0.9");
		assertEquals("192.168.0.9", WebUtilsBuff.getRemoteAddr(request));
		String ie = "Mozilla/5.0 (Windows NT 10.0; Trident/7.0; rv:11.0) like Gecko";
		assertEquals("%E6%8A%A5%E8%A1%A8.xls", WebUtilsBuff.getDownFileName(agent(ie), "报表.xls"));
		// Chrome gets the UTF-8 bytes reread as ISO-8859-1, whereas IE 11, whose header lacks
		// MSIE, and an unknown agent get the URL-encoded name.
		assertEquals(new String("报表.xls".getBytes("UTF-8"), "ISO-8859-1"),
				WebUtilsBuff.getDownFileName(agent("Mozilla/5.0 Chrome/120.0"), "报表.xls"));
		assertEquals("%E6%8A%A5%E8%A1%A8.xls", WebUtilsBuff.getDownFileName(agent("curl/8.0"), "报表.xls"));
	}
}
