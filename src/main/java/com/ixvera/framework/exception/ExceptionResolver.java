/*
 * Resolves exceptions thrown by Spring MVC handlers. For AJAX requests it writes a JSON body with
 * success set to false and a message chosen by exception type. Other requests go to the view
 * mapping of SimpleMappingExceptionResolver. doResolveException drives the flow and calls
 * buildExceptionMessage, which hands JSR-303 method violations to processJsrValidateException.
 * Serialization uses the injected ObjectMapper when one is set, and the JSON helper otherwise.
 */
package com.ixvera.framework.exception;

import com.ixvera.framework.json.JSON;
import com.ixvera.framework.json.JsonBean;
import com.ixvera.framework.log.BizLogger;
import com.ixvera.framework.web.WebUtilsBuff;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.validator.method.MethodConstraintViolation;
import org.hibernate.validator.method.MethodConstraintViolationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BindException;
import org.springframework.validation.BindingResult;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.SimpleMappingExceptionResolver;

public class ExceptionResolver extends SimpleMappingExceptionResolver {
   
   private Logger logger=LoggerFactory.getLogger(this.getClass());

   /**
    * Optional; while it is null, doResolveException serializes with JSON.toJSON instead.
    */
   private  ObjectMapper objectMapper;
   
   public ObjectMapper getObjectMapper() {
      return objectMapper;
   }

   public void setObjectMapper(ObjectMapper objectMapper) {
      this.objectMapper = objectMapper;
   }

   protected ModelAndView doResolveException(HttpServletRequest request,  
            HttpServletResponse response, Object handler, Exception ex) {
      // Runs before the AJAX check, so every exception's stack trace goes to standard error in
      // both branches.
      ex.printStackTrace();
      if(WebUtilsBuff.isAjaxRequest(request)) {
         BizLogger.setExceptionLog(ex);
         JsonBean jsonBean=new JsonBean();
         jsonBean.setSuccess(false);
         buildExceptionMessage(ex,jsonBean);
        try {
           String json=null;
           if(objectMapper!= null) {
            json=objectMapper.writeValueAsString(jsonBean);
           } else {
            json=JSON.toJSON(jsonBean);
           }
           // The serialized body is also logged at error level before it is written.
           logger.error(json);
           response.getWriter().write(json);
        } catch (Exception e) {
           logger.error(e.getMessage());
           // A serialization or write failure is rethrown unchecked, so no ModelAndView is
           // returned in that case.
           throw new RuntimeException(e);
        }
        // An empty but non-null ModelAndView tells the DispatcherServlet the exception is handled
        // and no view is rendered, since the response body is already written.
        ModelAndView modelAndView=new ModelAndView();
        modelAndView.clear();
        return modelAndView;
      } else {
         return super.doResolveException(request, response, handler, ex);
      }
   }
   
   /**
    * 处理jsr303参数校验异常
    */
   @SuppressWarnings("unchecked")
   private List<String> processJsrValidateException(Exception ex) {
      List<String> message=new ArrayList<String>();
      StringBuffer sb=new StringBuffer();
      MethodConstraintViolationException methodConstraintViolationException=(MethodConstraintViolationException)ex;
      Set<MethodConstraintViolation<?>> set=methodConstraintViolationException.getConstraintViolations();
      Iterator<MethodConstraintViolation<?>> iter=set.iterator();
      MethodConstraintViolation<?> methodConstraintViolation=null;
      while(iter.hasNext()) {
         methodConstraintViolation=iter.next();
         // Messages from Hibernate Validator's built-in templates are prefixed with the property
         // path and whether a parameter or a return value failed. Custom templates pass through
         // unchanged.
         if(methodConstraintViolation.getMessageTemplate().startsWith("{org.hibernate.validator")) {
            sb.append("请求服务").append(methodConstraintViolation.getPropertyPath().toString());
            if(methodConstraintViolation.getKind()==MethodConstraintViolation.Kind.PARAMETER) {
               sb.append("的" + "参数");
            } else {
               sb.append("的" + "返回值");
            }
            sb.append(methodConstraintViolation.getMessage());
            message.add(sb.toString());
            // Clears the shared buffer so the next violation's text starts empty.
            sb.delete(0, sb.length());
         } else {
            message.add(methodConstraintViolation.getMessage());
         }
      }
      return message;
   }
   
   private void buildExceptionMessage(Exception ex,JsonBean jsonBean) {
      if(ex instanceof BindException) {
         BindException exception=(BindException)ex;
         BindingResult bindingResult=exception.getBindingResult();
         // The message becomes a FieldErrors object built from the binding result rather than a
         // plain string.
         jsonBean.setMessage(new FieldErrors(bindingResult));
      } else if(ex instanceof NumberFormatException || (ex.getCause() instanceof NumberFormatException)) {
         jsonBean.setMessage(ex.getMessage());
      } else if(ex instanceof MethodConstraintViolationException) {
         List<String> message=processJsrValidateException(ex);
         jsonBean.setMessage(message);
      } else {
         String message=ex.getMessage();
         // A null message, or the literal text null, is replaced with the fixed null-pointer text
         // only when the exception or its cause is a NullPointerException. Otherwise the message
         // stays null.
         if(message == null || "null".equals(message)) {
            if(ex instanceof  NullPointerException || ex.getCause() instanceof NullPointerException) {
               message="空指针异常";
            }
         }
         jsonBean.setMessage(message);
      }
   }
}
