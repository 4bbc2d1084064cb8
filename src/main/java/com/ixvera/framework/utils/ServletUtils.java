/*
 * Reads request parameters, optionally re-decoding a single value from one charset into another,
 * and builds trimmed views of all parameters as a map or as a flat key/value array. The
 * single-value overloads chain down to the four-argument getParameter. The map methods chain down
 * to getTrimParameterMap with a filter, and the array form flattens that map. The no-argument map
 * variant takes its request from RequestContextHolder, so it only works where that holder has a
 * current context.
 */
package com.ixvera.framework.utils;

import com.ixvera.framework.context.web.RequestContextHolder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 类名称：  ServletUtils <br>
 * 类描述：  JavaEE服务工具。<br>
 */
public abstract class ServletUtils {

	/**
	 * 默认字符集。
	 */
	private static String DEFAULT_ENCODING = "UTF-8";

	/**
	 * 用于对请求参数中的每个字符串进行过滤的过滤器。
	 * 
	 */
	public static interface TrimFilter {

		/**
		 * 过滤。
		 * 
		 * @param key
		 *            Key
		 * @param value
		 *            值
		 * @return 过滤后的结果
		 */
		<T> T filter(String key, T value);
	}

	/**
	 * 获取请求中的参数，如果为中文（如果表单使用字符集GBK提交），则转码为UTF-8
	 * 
	 * @param request
	 *            请求
	 * @param name
	 *            参数属性
	 * @return 参数值
	 */
	public static String getParameter(HttpServletRequest request, String name) {
		return getParameter(request, name, null);
	}

	/**
	 * 获取请求中的参数，如果为中文（如果表单使用字符集GBK提交），则转码为UTF-8
	 * 
	 * @param request
	 *            请求
	 * @param name
	 *            参数属性
	 * @param encoding
	 *            如果参数值为非null/非空字符串，则表示原有字符集
	 * @return 参数值
	 */
	public static String getParameter(HttpServletRequest request, String name, String encoding) {
		return getParameter(request, name, encoding, null);
	}

	/**
	 * 获取请求中的参数，如果为中文（如果表单使用字符集GBK提交），则转码为UTF-8
	 * 
	 * @param request
	 *            请求
	 * @param name
	 *            参数属性
	 * @param encoding
	 *            如果参数值为非null/非空字符串，则表示原有字符集
	 * @param toEncoding
	 *            要转换到字符集
	 * @return 参数值
	 */
	public static String getParameter(HttpServletRequest request, String name, String encoding, String toEncoding) {
		// A null name returns null before the request is touched.
		if (name == null) {
			return null;
		}
		String value = request.getParameter(name);
		// Re-decoding happens only when a source charset is given and the parameter exists;
		// otherwise the container's value is returned unchanged. The value is turned back into
		// bytes with the source charset, and those bytes are read with the target charset. For
		// example, encoding ISO-8859-1 with a blank toEncoding reads the bytes as UTF-8.
		if (value != null && StringUtils.isNotBlank(encoding)) {
			if (StringUtils.isBlank(toEncoding)) {
				toEncoding = DEFAULT_ENCODING;
			}
			try {
				value = new String(value.getBytes(encoding), toEncoding);
			} catch (UnsupportedEncodingException e) {
				// An unknown charset name is only printed, and the value stays as the container
				// returned it.
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * 获取请求中过滤后的单个String类型的参数
	 *
	 * @param request
	 * @param param
	 * @return
	 */
	public static String getTrimParameter(HttpServletRequest request, String param) {
		String value = getParameter(request, param);
		// A whitespace-only value trims to an empty string, while a missing parameter stays null.
		return value != null ? value.trim() : value;
	}

	/**
	 * 获取请求中过滤后的String类型的数组
	 *
	 * @param request
	 * @param param
	 * @return
	 */
	public static String[] getTrimParameterValues(HttpServletRequest request, String param) {
		// A blank parameter name yields null; for a missing parameter the result is whatever
		// getParameterValues returns.
		if (StringUtils.isNotBlank(param)) {
			String[] values = request.getParameterValues(param);
			if (values != null && values.length > 0) {
				for (int i = 0; i < values.length; i++) {
					// Elements are trimmed in place in the array obtained from the request, and
					// that same array is returned.
					values[i] = StringUtils.trim(values[i]);
				}
			}

			return values;
		}
		return null;
	}

	/**
	 * 获取请求中过滤后的Object类型的参数Map对应的数组，数组元素成对组成，即第一个为Key，第二个为值。
	 *
	 * @param request
	 * @return
	 */
	public static Object[] getTrimParameterArray(HttpServletRequest request) {
		Map<String, Object> map = getTrimParameterMap(request);
		if (map != null && !map.isEmpty()) {
			// Keys and values alternate, so the array is twice the map size. For example, {a=1,
			// b=2} becomes [a, 1, b, 2] in the map's iteration order, which for a HashMap is
			// unspecified.
			Object[] rs = new Object[map.size() * 2];
			Map.Entry<String, Object> entry = null;
			Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
			int i = 0;
			while (iter.hasNext()) {
				entry = iter.next();
				rs[i++] = entry.getKey();
				rs[i++] = entry.getValue();
			}
			return rs;
		} else {
			// An empty parameter map gives a zero-length array rather than null.
			return new Object[0];
		}
	}

	/**
	 * 获取当前请求中过滤后的Object类型的参数Map。
	 *
	 * @return
	 */
	public static Map<String, Object> getTrimParameterMap() {
		return getTrimParameterMap(RequestContextHolder.getContext().getRequest());
	}

	/**
	 * 获取请求中过滤后的Object类型的参数Map。
	 *
	 * @param request
	 * @return
	 */
	public static Map<String, Object> getTrimParameterMap(HttpServletRequest request) {
		return getTrimParameterMap(request, null);
	}

	/**
	 * 获取请求中过滤后的Object类型的参数Map。
	 *
	 * @param request
	 * @param trimFilter
	 * @return
	 */
	public static Map<String, Object> getTrimParameterMap(HttpServletRequest request, TrimFilter trimFilter) {
		Map<String, ? extends Object> parameterMap = request.getParameterMap();
		Map<String, Object> map = MapUtils.copy(parameterMap, new HashMap<String, Object>());
		Map.Entry<String, Object> entry = null;
		Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
		String key = null;
		Object value = null;
		// Values are replaced through put on keys that already exist, which is not a structural
		// change, so the entry-set iterator stays valid while the loop rewrites them.
		while (iter.hasNext()) {
			entry = iter.next();
			key = entry.getKey();
			value = entry.getValue();
			if (trimFilter != null) {
				// With a filter, each value, normally the String[] from the request, is handed
				// over as is, and whatever the filter returns replaces the entry; no trimming or
				// unwrapping happens on this path.
				map.put(key, trimFilter.filter(key, entry.getValue()));
			} else {
				// Values that are not object arrays are left untouched.
				if (value == null || !(value instanceof Object[])) {
					continue;
				}
				Object[] values = (Object[]) value;
				// Lengths one to six fall through from the highest index down to zero, trimming
				// each element; for example, length 3 trims values[2], then values[1], then
				// values[0]. Longer arrays take the default loop, and a zero-length array also
				// lands there and stays empty. Null elements stay null.
				switch (values.length) {
				case 6:
					values[5] = values[5] != null ? values[5].toString().trim() : null;
				case 5:
					values[4] = values[4] != null ? values[4].toString().trim() : null;
				case 4:
					values[3] = values[3] != null ? values[3].toString().trim() : null;
				case 3:
					values[2] = values[2] != null ? values[2].toString().trim() : null;
				case 2:
					values[1] = values[1] != null ? values[1].toString().trim() : null;
				case 1:
					values[0] = values[0] != null ? values[0].toString().trim() : null;
					break;
				default:
					int length = values.length;
					for (int j = 0; j < length; j++) {
						values[j] = values[j] != null ? values[j].toString().trim() : null;
					}
					break;
				}

				// A single-element array is unwrapped, so a parameter sent once maps to a trimmed
				// String while a repeated one keeps its array; for example, a= x &b=1&b=2 gives
				// a="x" and b=[1, 2].
				if (values.length == 1) {
					map.put(key, values[0]);
				}
			}
		}
		return map;
	}
}
