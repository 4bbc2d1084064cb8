/*
 * Checks ServletUtils' parameter helpers. Every value is trimmed, whether returned as a map, a
 * name and value array or a single value. The request comes from RequestContextHolder or is passed
 * in, with an optional filter. A parameter can also be re-decoded between charsets.
 */
package com.ixvera.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class ServletUtilsTest {

	@Test
	public void trimsTheParametersOfTheRequest() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("name", " Ann ");
		request.setParameter("tags", " a ", "b ", " c");
		request.setParameter("many", " 1", "2 ", " 3", "4", "5 ", " 6", " 7 ");
		// The map form takes the request bound to the thread, so it is bound here and reset in
		// finally so no later test sees it.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		Map<String, Object> map;
		try {
			map = ServletUtils.getTrimParameterMap();
		} finally {
			RequestContextHolder.resetRequestAttributes();
		}
		assertEquals("Ann", map.get("name"));
		// A multi-valued parameter stays an array of trimmed values, while a single value becomes
		// a trimmed string.
		assertArrayEquals(new Object[] { "a", "b", "c" }, (Object[]) map.get("tags"));
		assertArrayEquals(new Object[] { "1", "2", "3", "4", "5", "6", "7" }, (Object[]) map.get("many"));
		List<Object> pairs = Arrays.asList(ServletUtils.getTrimParameterArray(request));
		// Three parameters as name and value pairs make 6 entries.
		assertEquals(6, pairs.size());
		assertEquals("Ann", pairs.get(pairs.indexOf("name") + 1));
		// A request with no parameters gives an empty array.
		assertEquals(0, ServletUtils.getTrimParameterArray(new MockHttpServletRequest()).length);
		assertArrayEquals(new String[] { "a", "b", "c" }, ServletUtils.getTrimParameterValues(request, "tags"));
		// A name with no parameter gives null.
		assertNull(ServletUtils.getTrimParameterValues(request, " "));
		assertEquals("Ann", ServletUtils.getTrimParameter(request, "name"));
		map = ServletUtils.getTrimParameterMap(request, new ServletUtils.TrimFilter() {
			@SuppressWarnings("unchecked")
			public <T> T filter(String key, T value) {
				// Every value reaches the filter as an array, even name's single value, or this
				// cast would fail; "tags" with three values becomes "tags3".
				return (T) (key + ((Object[]) value).length);
			}
		});
		assertEquals("tags3", map.get("tags"));
	}

	@Test
	public void reencodesAParameter() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// UTF-8 bytes decoded as ISO-8859-1, the garbled form a parameter takes when the wrong
		// charset is used.
		String latin = new String("中文".getBytes("UTF-8"), "ISO-8859-1");
		request.setParameter("text", latin);
		// Without a charset the value comes back unchanged.
		assertEquals(latin, ServletUtils.getParameter(request, "text"));
		// Re-encoding with ISO-8859-1 restores the bytes, and the default decode as UTF-8 recovers
		// the original text.
		assertEquals("中文", ServletUtils.getParameter(request, "text", "ISO-8859-1"));
		// A given target charset decodes the same bytes as GBK instead.
		assertEquals(new String("中文".getBytes("UTF-8"), "GBK"), ServletUtils.getParameter(request, "text", "ISO-8859-1", "GBK"));
	}
}
