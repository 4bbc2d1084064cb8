/*
 * Routes view names to a JSP or FreeMarker resolver by their prefix or file suffix, falling back
 * to the servlet's normally configured resolvers. Both resolvers are looked up as beans from the
 * web application context when the servlet starts, replacing anything set through the setters.
 */
package com.ixvera.framework.spring;

import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.ViewResolver;

/**
 * 集成Spring控制器分发的入口
 */
public class SpringDispatcherServlet extends DispatcherServlet {

	private ViewResolver jspViewResolver;
	private ViewResolver freemarkerViewResolver;
	private static final long serialVersionUID = -6100394775035869813L;
	
	public ViewResolver getJspViewResolver() {
		return jspViewResolver;
	}
	public void setJspViewResolver(ViewResolver jspViewResolver) {
		this.jspViewResolver = jspViewResolver;
	}
	public ViewResolver getFreemarkerViewResolver() {
		return freemarkerViewResolver;
	}
	public void setFreemarkerViewResolver(ViewResolver freemarkerViewResolver) {
		this.freemarkerViewResolver = freemarkerViewResolver;
	}
	
	@Override
	protected View resolveViewName(String viewName, Map<String, Object> model,
			Locale locale, HttpServletRequest request) throws Exception {
		View view = null;
		// The forward: and redirect: names are checked first, so forward:/a.ftl also goes to the
		// JSP resolver; the .jsp? and .ftl? checks accept names carrying a query string.
		if(viewName.startsWith("forward:") || viewName.startsWith("redirect:")||viewName.indexOf(".jsp?")!=-1 || viewName.endsWith(".jsp")){
			//由jspViewResolver进行解析
			//viewName.indexOf(".jsp?")不为-1表示当前的路径除了包含jsp文件外还有其他参数
			view = jspViewResolver.resolveViewName(viewName,locale);
		}else if(viewName.indexOf(".ftl?")!=-1 || viewName.endsWith(".ftl")){
			//由freemakerViewResolver解析
			view = freemarkerViewResolver.resolveViewName(viewName,locale);
		}
		// A null from the chosen resolver, or a name matching neither pattern, drops through to
		// DispatcherServlet's own resolution.
		if(view==null){
			view = super.resolveViewName(viewName, model, locale, request);
		}
		return view;
	}
	
	public static void main(String[] args) {
		
	}
	
	@Override
	protected void initFrameworkServlet() throws ServletException {
		
		super.initFrameworkServlet();
		
		// Runs after the superclass initialisation; if either bean name is missing from the
		// context, getBean throws and startup fails.
		jspViewResolver=(ViewResolver) getWebApplicationContext().getBean("jspViewResolver");
		freemarkerViewResolver=(ViewResolver) getWebApplicationContext().getBean("freemarkerViewResolver");
	}
	
}
