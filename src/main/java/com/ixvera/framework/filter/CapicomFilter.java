/*
 * Servlet filter that runs at most once per request and checks selected paths for a CA key. It
 * tests the servlet path against each regex in filterURL in list order and stops at the first full
 * match. A matched path goes on down the chain only when UserSession reports a key. Any path that
 * matches no pattern passes through. Anything thrown is printed and then rethrown.
 */
package com.ixvera.framework.filter;

import com.ixvera.framework.cas.UserSession;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Requests whose servlet path matches a configured pattern need a CA key in the user session.
 * Without one they are redirected to ca_auth.html under the context path.
 */
@Component("capicomFilter")
public class CapicomFilter extends OncePerRequestFilter {
   
   /**
    * Filled in through the setter. Each entry is a regex that must match the whole servlet path,
    * not just part of it.
    */
   private List<String> filterURL;
   
   @Override
   protected void doFilterInternal(HttpServletRequest request,
         HttpServletResponse response, FilterChain filterChain)
         throws ServletException, IOException {
      try {
         boolean matched=false;
         // The servlet path leaves out the context path. For a context of /platform, a request to
         // /platform/user/index.do gives "/user/index.do".
         String uri=request.getServletPath();
         // With no patterns configured, every request passes through.
         if(filterURL!=null && !filterURL.isEmpty()) {
            for(String url:filterURL) {
               matched=Pattern.matches(url, uri);
               if(matched) {
                  break;
               }
            }
         }
         if(matched) {
            String caKey=UserSession.getIsCaKey();
            if(caKey!=null) {
               filterChain.doFilter(request, response);
            } else {
               response.sendRedirect(request.getContextPath()+"/ca_auth.html");
            }
         } else {
            filterChain.doFilter(request, response);
         }
      } catch(Throwable e) {
         e.printStackTrace();
         // Rethrowing a Throwable compiles because of precise rethrow: only the checked types the
         // try block can throw, ServletException and IOException, escape.
         throw e;
      }
   }

   public List<String> getFilterURL() {
      return filterURL;
   }

   public void setFilterURL(List<String> filterURL) {
      this.filterURL = filterURL;
   }
   
   /**
    * Shows the matching rule on a full URL string. The pattern matches, so it prints true.
    */
   public static void main(String[] args) {
      String uri="http://203.0.113.10:8080/platform/user/index.do";
      String regex=".*/user/.*";
      boolean matched=Pattern.matches(regex, uri);
      System.out.println(matched);
   }
}
