/*
 * Writes one JSON access record per request to the ACCESS_LOG logger after the rest of the filter
 * chain finishes: method, parameter map, full URL, session user and organisation details from
 * UserSession, start and end times and elapsed milliseconds. Requests whose servlet path contains
 * any configured exclude fragment pass through without a record.
 */
package com.ixvera.framework.log.filter;

import com.ixvera.framework.context.web.UserSession;
import com.ixvera.framework.log.domain.AccessLog;
import com.ixvera.framework.util.json.Jackson;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * 访问日志过滤器<br>
 * 
 *  
 */
public class AccessLogFilter extends OncePerRequestFilter {
	private static Logger loggerStorage = LoggerFactory.getLogger("ACCESS_LOG");
	private Jackson jackson = new Jackson();
	private List<String> excludeURL;
	/**
	 * filter的执行链
	 */
	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
			throws ServletException, IOException {
		Date start = new Date();
		// The session is taken before the chain runs; getSession without an argument creates a
		// session when none exists.
		HttpSession session = request.getSession();
		try {
			// Logging runs in finally, so a record is written even when the chain throws, and that
			// exception still propagates.
			filterChain.doFilter(request, response);
		} finally {
			boolean todo = true;
			// A null or empty list logs everything; matching is by substring, so "/static"
			// excludes both "/static/a.js" and "/x/static".
			if(excludeURL != null && !excludeURL.isEmpty()){
				String uri = request.getServletPath();
				for(String url : excludeURL){
					if(uri.indexOf(url) >= 0){
						todo = false;
						break;
					}
				}
			}
			if(todo){
				try {
					Date end = new Date();
					AccessLog accessLog = new AccessLog();
					accessLog.setAaccessMethod(request.getMethod());
					accessLog.setAccessParameter(jackson.toJSON(request.getParameterMap()));
					accessLog.setAccessUrl(request.getRequestURL().toString());
					if (session != null) {
						accessLog.setAccountId(UserSession.getAccountId());
						accessLog.setAccount(UserSession.getAccount());
						accessLog.setUserId(UserSession.getUserId());
						accessLog.setUserName(UserSession.getUserName());
						accessLog.setOrgId(UserSession.getOrgId());
						accessLog.setOrgName(UserSession.getOrgName());
					}
					accessLog.setOprtStartTime(start);
					accessLog.setOprtEndTime(end);
					// Elapsed milliseconds, e.g. a start of 1000 and an end of 1250 give 250.
					accessLog.setRespTime(end.getTime()-start.getTime());
					loggerStorage.info(jackson.toJSON(accessLog));
				} catch (Exception e) {
					logger.error("写入请求日志失败:"+e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

	public List<String> getExcludeURL() {
		return excludeURL;
	}

	public void setExcludeURL(List<String> excludeURL) {
		this.excludeURL = excludeURL;
	}
}
