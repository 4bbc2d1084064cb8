/*
 * Keeps one mutable page-state object per HTTP request, stored as a request attribute under
 * "$pageState", which records an operation state, an optional display name and a request path. The
 * static get() creates or fetches this instance, and every static setter goes through get(), so
 * all callers in one request change the same object. Setters return that instance so calls can be
 * chained. getStateCnName turns the state into a Chinese label, and setAttribute/getAttribute pass
 * through to the request that was captured when the instance was created.
 */
package com.ixvera.framework.web;

import com.ixvera.framework.Constants;
import com.ixvera.framework.context.web.RequestContextHolder;

import javax.servlet.http.HttpServletRequest;

/**
 * 页面标识类
 */
public class PageState implements Constants {

	/**
	 * 查询-中文
	 */
	public static String SELECT_TEXT = "查询";

	/**
	 * 删除-中文
	 */
	public static String DELETE_TEXT = "删除";

	/**
	 * 新增-中文
	 */
	public static String ADD_TEXT = "新增";

	/**
	 * 修改-中文
	 */
	public static String UPDATE_TEXT = "修改";

	/**
	 * 查看-中文
	 */
	public static String VIEW_TEXT = "查看";

	/**
	 * 查询
	 */
	public static String SELECT = "select";

	/**
	 * 删除
	 */
	public static String DELETE = "delete";

	/**
	 * 新增
	 */
	public static String ADD = "add";

	/**
	 * 修改
	 */
	public static String UPDATE = "update";

	/**
	 * 查看
	 */
	public static String VIEW = "view";

	/**
	 * 状态
	 */
	private String stateName;

	/**
	 * 状态中文名
	 */
	private String stateCnName;

	/**
	 * 路由
	 */
	private String requestPath;

	/**
	 * 当前请求
	 */
	private HttpServletRequest request = null;

	/**
	 * Returns null when no request is bound to the current context; otherwise the first call in a
	 * request creates and caches the instance, and later calls return that same cached object.
	 */
	public static PageState get() {
		PageState page = null;
		HttpServletRequest request = RequestContextHolder.getContext().getRequest();
		if (request != null) {
			if ((page = (PageState) request.getAttribute("$pageState")) == null) {
				page = new PageState();
				request.setAttribute("$pageState", page);
				// The request is captured only at creation, so the attribute helpers below act on
				// the request that first asked for this instance.
				page.request = request;
			}
		}
		return page;
	}

	private PageState() {
	}

	public String getRequestPath() {
		return requestPath;
	}

	public String getState() {
		return stateName;
	}

	public static PageState setAddState() {
		PageState page = get();
		page.stateName = ADD;
		return page;
	}

	public static PageState setDeleteState() {
		PageState page = get();
		page.stateName = DELETE;
		return page;
	}

	/**
	 * Unlike the static state setters, this instance method sets the path only on the object it is
	 * called on.
	 */
	public PageState setRequestPath(String requestPath) {
		this.requestPath = requestPath;
		return this;
	}

	public static PageState setSelectState() {
		PageState page = get();
		page.stateName = SELECT;
		return page;
	}

	public static PageState setViewState() {
		PageState page = get();
		page.stateName = VIEW;
		return page;
	}

	public static PageState setState(String stateName) {
		PageState page = get();
		page.stateName = stateName;
		return page;
	}

	public static PageState setUpdateState() {
		PageState page = get();
		page.stateName = UPDATE;
		return page;
	}

	/**
	 * An explicit display name wins unless it is null or blank. Otherwise the state maps to its
	 * label: for example, state "update" with no display name returns "修改". An unrecognised state
	 * returns the stored name unchanged, which can be null or blank.
	 */
	public String getStateCnName() {
		if (stateCnName == null || stateCnName.trim().length() == 0) {
			if (UPDATE.equals(stateName)) {
				return UPDATE_TEXT;
			} else if (ADD.equals(stateName)) {
				return ADD_TEXT;
			} else if (DELETE.equals(stateName)) {
				return DELETE_TEXT;
			} else if (SELECT.equals(stateName)) {
				return SELECT_TEXT;
			} else if (VIEW.equals(stateName)) {
				return VIEW_TEXT;
			}
		}
		return stateCnName;
	}

	public static PageState setStateCnName(String stateCnName) {
		PageState page = get();
		page.stateCnName = stateCnName;
		return page;
	}

	/**
	 * Returns this instance so further setters can be chained after storing the value on the
	 * captured request.
	 */
	public PageState setAttribute(String key, Object data) {
		request.setAttribute(key, data);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T> T getAttribute(String key) {
		return (T) request.getAttribute(key);
	}
}
