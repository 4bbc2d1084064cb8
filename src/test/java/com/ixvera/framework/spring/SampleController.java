/*
 * Test-only Spring MVC handler mapped under /sample whose methods turn what the framework's
 * resolvers, date binding and error handling produce into plain strings or view names, so the
 * dispatcher test can assert on them. view marks the page state and returns the requested name as
 * the view name. args and dates print their bound arguments, and fail throws an exception chosen
 * by its parameter.
 */
package com.ixvera.framework.spring;

import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.dao.SessionQuery;
import com.ixvera.framework.json.DataGridBean;
import com.ixvera.framework.web.PageState;

import java.sql.Timestamp;
import java.util.Date;

import org.hibernate.validator.constraints.NotBlank;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.stereotype.Controller;
import org.springframework.validation.beanvalidation.MethodValidationInterceptor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * A controller as an application supplies one; the MVC context's scan picks it up for the tests.
 */
@Controller
@RequestMapping("/sample")
public class SampleController {

	@RequestMapping("/view")
	public String view(@RequestParam String name) {
		// The dispatcher test reads this back from the request attribute $pageState after dispatch
		// and expects ADD.
		PageState.setAddState();
		return name;
	}

	@RequestMapping("/args")
	@ResponseBody
	public String args(Limit limit, DataGridBean grid, Query query, SessionQuery sessionQuery) {
		// Space-separated fields in a fixed order; with page=2, rows=5 and an SmsLog entity class
		// the test expects "2/5 0 SmsLog 2/5 SmsLog 2/5".
		return text(limit) + " " + grid.getTotal() + " " + query.getEntityClass().getSimpleName() + " " + text(query.getLimit())
				+ " " + sessionQuery.getRootEntityClass().getSimpleName() + " " + text(sessionQuery.getLimit());
	}

	private static String text(Limit limit) {
		// A null limit prints "-" so the field count in args stays the same when no limit is
		// bound.
		return limit == null ? "-" : limit.getCurPage() + "/" + limit.getPageSize();
	}

	@RequestMapping("/dates")
	@ResponseBody
	public String dates(Dates dates) {
		return dates.getDay().getTime() + " " + dates.getAt().getTime();
	}

	@RequestMapping("/fail")
	public void fail(@RequestParam String kind) {
		if ("number".equals(kind)) {
			// "number" is not numeric, so this throws NumberFormatException.
			Integer.valueOf(kind);
		}
		if ("valid".equals(kind)) {
			// The call goes through a proxy carrying MethodValidationInterceptor so @NotBlank on
			// name is checked; a direct call on this would skip the check and return the blank
			// string.
			ProxyFactory proxy = new ProxyFactory(this);
			proxy.addAdvice(new MethodValidationInterceptor());
			((SampleController) proxy.getProxy()).name(" ");
		}
		// Kinds not handled above end here.
		throw new NullPointerException();
	}

	public String name(@NotBlank String name) {
		return name;
	}

	/**
	 * Bound from the request parameters day and at, one java.util.Date and one Timestamp, so both
	 * registered date patterns are exercised.
	 */
	public static class Dates {
		private Date day;
		private Timestamp at;

		public Date getDay() {
			return day;
		}

		public void setDay(Date day) {
			this.day = day;
		}

		public Timestamp getAt() {
			return at;
		}

		public void setAt(Timestamp at) {
			this.at = at;
		}
	}
}
