/*
 * A Spring MVC interceptor that feeds BizLogger for each request handled by a controller method.
 * preHandle gives the request a lasting device id cookie, a new record id and request metadata,
 * and adds the parameters when configured to. afterCompletion records the end time and HTTP
 * status, writes the record with storeLog and clears the thread's state.
 */
package com.ixvera.framework.log;

import com.ixvera.framework.configuration.Config;
import com.ixvera.framework.crypto.codec.UUID;
import com.ixvera.framework.web.WebUtilsBuff;

import java.util.Date;
import java.util.Enumeration;

import javax.annotation.Resource;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class LogInterceptor implements HandlerInterceptor {

	private Logger      logger     = LoggerFactory.getLogger(getClass());

	/**
	 * Name of the cookie that carries the device id across requests.
	 */
	private static final String                DEVICE_ID = "_IXVERA_DEVICE_ID_._UUID_";

	@Resource
	private Config             appConfig;

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
			throws Exception {

		// This also runs for handlers that are not controller methods; there no OperateLog was
		// started, so storeLog returns early and clear still resets the thread.
		BizLogger.setEndTime(new Date());
		BizLogger.setOprtStatuse(response.getStatus() + "");
		BizLogger.storeLog();
		BizLogger.clear();
	}

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {
	}

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

		String moduleName = "";
		// Only controller methods are logged; other handlers pass through untouched.
		if (handler instanceof HandlerMethod) {
			HandlerMethod handlerMethod = (HandlerMethod) handler;

			Class<?> clazz = handlerMethod.getBeanType();
			moduleName = clazz.getName() + "." + handlerMethod.getMethod().getName() + "()";

			// 初始化设备号
			Cookie[] cookies = request.getCookies();
			String deviceUid = "";
			if (null != cookies) {
				for (Cookie item : cookies) {
					if (DEVICE_ID.equals(item.getName())) {
						deviceUid = item.getValue();
						break;
					}
				}
			}

			// A missing or empty cookie gets a new random id, sent back for the whole site with
			// the largest max age an int allows.
			if (StringUtils.isEmpty(deviceUid)) {
				deviceUid = UUID.randomUUID();
				Cookie cookie = new Cookie(DEVICE_ID, deviceUid);
				cookie.setPath("/");
				cookie.setMaxAge(Integer.MAX_VALUE);
				response.addCookie(cookie);
			}

			// A new id per request, which storeLog uses as the record id.
			BizLogger.setUuid(UUID.randomUUID());
			BizLogger.setDeviceUid(deviceUid);
			BizLogger.setReferer(request.getHeader("Referer"));
			BizLogger.setUserAgent(request.getHeader("User-Agent"));
			BizLogger.setRequestContextSize(request.getContentLength() + "");
			BizLogger.setSessionId(request.getRequestedSessionId());
			// A log already started earlier on this thread is kept rather than replaced.
			if (!BizLogger.hasOperateLog()) {
				BizLogger.startup();
			}
			
			
			BizLogger.setStartTime(new Date());
			String oprtName = request.getRequestURL().toString();
			BizLogger.setOprtType(request.getMethod());
			BizLogger.setModule(moduleName);
			BizLogger.setOprtName(oprtName);
			BizLogger.setIp(WebUtilsBuff.getRemoteAddr(request));

			Enumeration<String> parameterNames = request.getParameterNames();
			StringBuffer requestParams = new StringBuffer("");
			// Parameters are collected only when log.isMoreLog is "1", which is not the default;
			// otherwise the string stays empty. Two parameters a and b give "a=1;b=2;".
			String isMoreLog = appConfig.getString("log.isMoreLog", "0");
			while (parameterNames.hasMoreElements() && "1".equals(isMoreLog)) {
				String paramName = parameterNames.nextElement();

				requestParams.append(paramName + "=" + WebUtilsBuff.getTrimParameter(request, paramName) + ";");

			}

			BizLogger.setRequestParams(requestParams.toString());
			
		}

		// Always lets the request proceed.
		return true;
	}
}
