/*
 * Adds a P3P response header to each request, once per request even across forwards, then passes
 * the request down the filter chain. Both the on/off flag and the header value are bean
 * properties, so they can be changed through their setters.
 */
package com.ixvera.framework.filter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component("p3pFilter")
public class P3pFilter extends OncePerRequestFilter {
   
   private boolean useP3p=true;
   
   /**
    * Written verbatim as the header value; setP3p replaces it.
    */
   private String p3p="CP=CURa ADMa DEVa PSAo PSDo OUR BUS UNI PUR INT DEM STA PRE COM NAV OTC NOI DSP COR";


   @Override
   protected void doFilterInternal(HttpServletRequest request,
         HttpServletResponse response, FilterChain filterChain)
         throws ServletException, IOException {
      if (useP3p) {
         //设置跨域
         response.setHeader("P3P", p3p);
      }
      // Runs whether or not the header was set. The header is added before this call so it is in
      // place before downstream code commits the response.
      filterChain.doFilter(request, response);
   }

   public boolean isUseP3p() {
      return useP3p;
   }

   public void setUseP3p(boolean useP3p) {
      this.useP3p = useP3p;
   }

   public String getP3p() {
      return p3p;
   }

   public void setP3p(String p3p) {
      this.p3p = p3p;
   }

}
