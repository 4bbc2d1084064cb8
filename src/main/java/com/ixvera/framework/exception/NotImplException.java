/*
 * Unchecked exception whose no-argument form carries a fixed default message.
 */
package com.ixvera.framework.exception;

public class NotImplException extends RuntimeException {

   private static final long serialVersionUID = -6317530393139394521L;

   public NotImplException() {
      super("NOT - IMPL");
   }
   
   public NotImplException(String msg) {
      super(msg);
   }
}
