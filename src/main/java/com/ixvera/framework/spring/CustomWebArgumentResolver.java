/*
 * Supplies controller method arguments of four framework types built from the current servlet
 * request. Each branch tests the declared parameter type and returns one of four things: a paging
 * Limit, a fresh DataGridBean, or a Query or SessionQuery for the entity class named in the
 * request with an optional page limit. Any other type returns UNRESOLVED, so Spring moves on to
 * its other resolvers.
 */
package com.ixvera.framework.spring;

import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.commons.limit.LimitConstants;
import com.ixvera.framework.commons.limit.LimitFactory;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.dao.SessionQuery;
import com.ixvera.framework.domain.Entity;
import com.ixvera.framework.json.DataGridBean;
import com.ixvera.framework.utils.StringUtils;
import com.ixvera.framework.web.WebUtilsBuff;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebArgumentResolver;
import org.springframework.web.context.request.NativeWebRequest;

/**
 * 自定义Web参数解析器<br>
 * 目前提供4种特殊参数类型的注入
 * <li>Limit:从request中获取rows,page参数,生成Easy分页实现,用于控制器方法的参数注入
 * <li>DataGridBean:创建一个新的DataGridBean对象
 * <li>Query:从request中获取rows(或limit),page,entityClass(类的全名)参数,生成Query查询对象
 * <li>SessionQuery:从request中获取rows,page,entityClass(类的全名)参数,生成SessionQuery查询对象
 * @see WebUtilsBuff#createEasyLimit(HttpServletRequest)
 *
 */
public class CustomWebArgumentResolver implements WebArgumentResolver{

	@Override
	public Object resolveArgument(MethodParameter methodParameter,
			NativeWebRequest webRequest) throws Exception {
		Class<?> klass = methodParameter.getParameterType();
		HttpServletRequest request = (HttpServletRequest) webRequest.getNativeRequest();
		// isAssignableFrom matches when the declared type is Limit or any supertype or interface
		// of it, and the branches are tested in this order, so the first matching one wins.
		if(klass.isAssignableFrom(Limit.class)){
			return WebUtilsBuff.createEasyLimit(request);
		}else if(klass.isAssignableFrom(DataGridBean.class)){
			return new DataGridBean();
		}else if(klass.isAssignableFrom(Query.class)){
			//创建Query对象
			String className = request.getParameter("entityClass");
			String rows = request.getParameter("rows");
			String page = request.getParameter("page");
			
			//未提供rows时使用limit参数作为每页行数
			String limit = request.getParameter("limit");
			// A blank rows with a non-blank limit takes the limit value, so rows=""&limit=50 pages
			// by 50; the limit parameter is read only in this branch.
			if(StringUtils.isBlank(rows) && StringUtils.isNotBlank(limit)){
				rows = limit;
			}
			
			Query query = null;
			Class<? extends Entity<?>> entityKlass = null;
			if(className!=null){
				entityKlass = (Class<? extends Entity<?>>) Class.forName(className);
				query = Query.create(entityKlass);
			}else{
				query = Query.create(null);
			}
			// Paging is applied only when both values are present. Unparsable text falls back to
			// the LimitConstants defaults, and a page below 1 resets to CUR_PAGE. So
			// rows=20&page=0 gives LimitFactory.create(CUR_PAGE, 20), and rows=20&page=3 gives
			// create(3, 20).
			if(rows!=null && page!=null){
				Integer pageSize = null;
				Integer curPage = null;
				
				try{
					pageSize = Integer.valueOf(rows);
				}catch(Exception e){
				}
				
				try{
					curPage = Integer.valueOf(page);
				}catch(Exception e){
				}
				
				if(pageSize == null){
					pageSize = LimitConstants.PAGE_SIZE;
				}
				if(curPage == null){
					curPage = LimitConstants.CUR_PAGE;
				}else if(curPage<1){
					curPage = LimitConstants.CUR_PAGE;
				}
				
				query.setLimit(LimitFactory.create(curPage, pageSize));
			}
			return query;
		}else if(klass.isAssignableFrom(SessionQuery.class)){
			//创建SessionQuery对象
			String className = request.getParameter("entityClass");
			String rows = request.getParameter("rows");
			String page = request.getParameter("page");
			
			SessionQuery query = null;
			Class<? extends Entity<?>> entityKlass = null;
			if(className!=null){
				entityKlass = (Class<? extends Entity<?>>) Class.forName(className);
				query = SessionQuery.create(entityKlass);
			}else{
				query = SessionQuery.create(null);
			}
			// Here the two parameters only decide whether a limit is set; createEasyLimit reads
			// the request again itself, and no limit fallback is applied.
			if(rows!=null && page!=null){
				query.setLimit(WebUtilsBuff.createEasyLimit(request));
			}
			return query;
			
		}
		return UNRESOLVED;
	}

}
