/*
 * Servlet filter bean whose doFilter casts each incoming request to HttpServletRequest and reads
 * its request URI into a local variable.
 */
package com.ixvera.framework.filter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.filter.GenericFilterBean;

public class EnvironmentFilter extends GenericFilterBean {

   @Override
   public void doFilter(ServletRequest req, ServletResponse resp,
         FilterChain chain) throws IOException, ServletException {
      // The cast throws ClassCastException for any non-HTTP request.
      HttpServletRequest request=(HttpServletRequest)req;
      String uri=request.getRequestURI();
   }
   
}
