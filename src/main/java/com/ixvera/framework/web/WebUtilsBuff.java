/*
 * Adds request-handling helpers on top of WebUtils: reading raw or trimmed parameters with
 * defaults, and building Limit paging objects from the "$limit_*" parameters or the "rows"/"page"
 * pair. It also wraps query results into a total/rows map and detects XMLHttpRequest calls.
 * Further helpers URL-encode text, read the client address and adapt download file names to the
 * browser. Helpers without a request argument use the request bound in RequestContextHolder, so
 * they need a live request context.
 */
package com.ixvera.framework.web;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.commons.limit.LimitConstants;
import com.ixvera.framework.commons.limit.LimitFactory;
import com.ixvera.framework.context.web.RequestContextHolder;
import com.ixvera.framework.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class WebUtilsBuff extends WebUtils {

	public static String getParameter(HttpServletRequest request, String key) {
		return getParameter(request, key, null);
	}

	/**
	 * The raw parameter string is cast unchecked to T, so a caller that asks for any type other
	 * than String gets a ClassCastException where the value is used. The default is returned only
	 * when the parameter is absent.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getParameter(HttpServletRequest request, String key, T defaultValue) {
		String s = request.getParameter(key);
		if (s == null) {
			return defaultValue;
		} else {
			return (T) s;
		}
	}

	public static String getTrimParameter(HttpServletRequest request, String key) {
		return getTrimParameter(request, key, null);
	}

	/**
	 * An empty or all-blank parameter trims to "" and is returned instead of the default.
	 */
	public static <T> T getTrimParameter(HttpServletRequest request, String key, T defaultValue) {
		String s = getParameter(request, key);
		return s == null ? defaultValue : (T) s.trim();
	}

	/**
	 * 创建Limit对象
	 */
	public static Limit createLimit() {
		// A page size that is missing or 0 falls back to the default. When no current page is
		// given, it is derived from the result offset: with $limit_result_start=40 and size 20,
		// the page is 40/20+1=3. Any computed page below 1 falls back to the default page.
		Integer pageSize = getPageSize();
		Integer curPage = getCurPage();
		if (pageSize == null || pageSize == 0) {
			pageSize = LimitConstants.PAGE_SIZE;
		}
		if (curPage == null) {
			Integer limitResultStart = getResultStart();
			if (limitResultStart == null) {
				curPage = LimitConstants.CUR_PAGE;
			} else {
				curPage = (limitResultStart / pageSize) + 1;
				if (curPage < 1) {
					curPage = LimitConstants.CUR_PAGE;
				}
			}
		}
		return LimitFactory.create(curPage, pageSize);
	}

	/**
	 * <table class="JDBCModelConfig" width='100%' border='1'>
	 * <tr style="background-color: #DDDDDD" align="center">
	 * <td>params<td>
	 * <td>comment</td></tr>
	 * <tr><td>rows</td> <td>当前页记录数</td></tr>
	 * <tr><td>page</td> <td>当前页</td></tr></table>
	 */
	public static Limit createEasyLimit() {
		return createEasyLimit(getRequest());
	}

	/**
	 * <table class="JDBCModelConfig" width='100%' border='1'>
	 * <tr style="background-color: #DDDDDD" align="center">
	 * <td>params<td>
	 * <td>comment</td></tr>
	 * <tr><td>rows</td> <td>当前页记录数</td></tr>
	 * <tr><td>page</td> <td>当前页</td></tr></table>
	 */
	public static Limit createEasyLimit(HttpServletRequest request) {
		// Integer.valueOf throws on a missing or non-numeric value, and the catch leaves the
		// variable null so the defaults apply. An explicit rows=0 is kept, unlike in
		// createLimit(), and a page below 1 is reset to the default page.
		Integer pageSize = null;
		Integer curPage = null;
		try {
			pageSize = Integer.valueOf(request.getParameter("rows"));
		} catch (Exception e) {
			// 忽略
		}
		try {
			curPage = Integer.valueOf(request.getParameter("page"));
		} catch (Exception e) {
			// 忽略
		}
		if (pageSize == null) {
			pageSize = LimitConstants.PAGE_SIZE;
		}
		if (curPage == null) {
			curPage = LimitConstants.CUR_PAGE;
		} else if (curPage < 1) {
			curPage = LimitConstants.CUR_PAGE;
		}
		return LimitFactory.create(curPage, pageSize);
	}

	/**
	 * 创建Limit对象
	 */
	public static Limit createLimit(HttpServletRequest request) {
		// Parses "rows" and "page" exactly as createEasyLimit(request) does, not the "$limit_*"
		// parameters read by createLimit().
		Integer pageSize = null;
		Integer curPage = null;
		try {
			pageSize = Integer.valueOf(request.getParameter("rows"));
		} catch (Exception e) {
			// 忽略
		}
		try {
			curPage = Integer.valueOf(request.getParameter("page"));
		} catch (Exception e) {
			// 忽略
		}
		if (pageSize == null) {
			pageSize = LimitConstants.PAGE_SIZE;
		}
		if (curPage == null) {
			curPage = LimitConstants.CUR_PAGE;
		} else if (curPage < 1) {
			curPage = LimitConstants.CUR_PAGE;
		}
		return LimitFactory.create(curPage, pageSize);
	}

	/**
	 * Returns null unless StringUtils.isNumberString accepts the value, which lets createLimit
	 * tell "absent" apart from a real number. The same rule holds for the two getters below.
	 */
	public static Integer getCurPage() {
		String curPage = getRequest().getParameter("$limit_cur_page");
		if (StringUtils.isNumberString(curPage)) {
			return Integer.valueOf(curPage);
		}
		return null;
	}

	public static Integer getResultStart() {
		String resultStart = getRequest().getParameter("$limit_result_start");
		if (StringUtils.isNumberString(resultStart)) {
			return Integer.valueOf(resultStart);
		}
		return null;
	}

	public static Integer getPageSize() {
		String pageSize = getRequest().getParameter("$limit_page_size");
		if (StringUtils.isNumberString(pageSize)) {
			return Integer.valueOf(pageSize);
		}
		return null;
	}

	/**
	 * 创建easyui格式数据
	 */
	public static Map<String, Object> createEasyDataGrid(QueryResult queryResult) {
		// "total" comes from the limit's total result count, not from the size of the current
		// page's list.
		Map<String, Object> json = new HashMap<String, Object>(2);
		json.put("total", queryResult.getLimit().getTotalResults());
		json.put("rows", queryResult.getResultList());
		return json;
	}

	/**
	 * A null collection gives total 0 and rows null.
	 */
	public static Map<String, Object> createEasyDataGrid(Collection<? extends Object> queryResult) {
		Map<String, Object> json = new HashMap<String, Object>(2);
		json.put("total", queryResult != null ? queryResult.size() : 0);
		json.put("rows", queryResult);
		return json;
	}

	public static HttpServletRequest getRequest() {
		return RequestContextHolder.getContext().getRequest();
	}

	/**
	 * 是否ajax请求
	 */
	public static boolean isAjaxRequest(HttpServletRequest request) {
		if (request == null) {
			return false;
		}

		String requestType = request.getHeader("X-Requested-With");

		return "XMLHttpRequest".equals(requestType);
	}

	/**
	 * 对参数进行编码 默认"UTF-8"
	 */
	public static String encode(String targetStr) {
		return encode(targetStr, "UTF-8");
	}

	/**
	 * 对参数进行编码
	 */
	public static String encode(String targetStr, String encode) {
		// A null input returns "" and a null charset means UTF-8. An unsupported charset name
		// prints the stack trace and returns "".
		if (targetStr == null) {
			return "";
		}
		String charset = null;
		if (encode == null) {
			charset = "UTF-8";
		} else {
			charset = encode;
		}
		try {
			return URLEncoder.encode(targetStr, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取访问用户的客户端IP
	 */
	public static String getRemoteAddr(HttpServletRequest request) {
		String ipAddress = null;
		// When the x-forwarded-for header is present, its whole value is returned as is; otherwise
		// the socket peer address is used.
		if (request.getHeader("x-forwarded-for") == null) {
			ipAddress = request.getRemoteAddr();
		} else {
			ipAddress = request.getHeader("x-forwarded-for");
		}
		return ipAddress;
	}

	/**
	 * 获取下载文件名称
	 */
	public static String getDownFileName(HttpServletRequest request, String fileName) {
		String agent = request.getHeader("User-Agent");
		System.out.println("使用的浏览器信息：" + agent);
		try {
			// Trident is checked before Mozilla because Internet Explorer user agents also contain
			// "Mozilla". For Mozilla agents, the UTF-8 bytes are reinterpreted as ISO-8859-1 so
			// that the header carries the raw UTF-8 bytes. If encoding fails, the name is returned
			// as it stood.
			if (null != agent && -1 != agent.indexOf("Trident")) {// ie
				fileName = URLEncoder.encode(fileName, "UTF-8");
			} else if (null != agent && -1 != agent.indexOf("Mozilla")) {// google,火狐浏览器
				fileName = new String(fileName.getBytes("UTF-8"), "iso-8859-1");
			} else {
				fileName = URLEncoder.encode(fileName, "UTF-8");// 其他浏览器
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}

	/**
	 * 解码示例
	 */
	public static void main(String[] args) throws UnsupportedEncodingException {
		// Decodes a fixed percent-encoded sample as UTF-8 and prints the result.
		String decodeStr = "%E8%93%9D%E5%91%A8%E9%9B%AA";
		decodeStr = URLDecoder.decode(decodeStr, "UTF-8");
		System.out.println(decodeStr);
	}

}
