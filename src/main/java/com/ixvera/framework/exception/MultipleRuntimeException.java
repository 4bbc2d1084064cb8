package com.ixvera.framework.exception;

import java.util.List;

/**
 * Deprecated. The list constructor keeps only the first exception, as the cause.
 */
@Deprecated
public class MultipleRuntimeException extends RuntimeException {

   private static final long serialVersionUID = 7823256502226841790L;

   /**
    * Constructs a new runtime exception with {@code null} as its detail
    * message. The cause is not initialized, and may subsequently be
    * initialized by a call to {@link #initCause}.
    */
   public MultipleRuntimeException() {
      super();
   }

   public MultipleRuntimeException(List<RuntimeException> exceptions) {
       // The list must hold at least one element: an empty list throws IndexOutOfBoundsException.
       // Elements after the first are dropped.
       super(exceptions.get(0));
   }
   
   /**
    * Constructs a new runtime exception with the specified detail message,
    * cause, suppression enabled or disabled, and writable stack trace enabled
    * or disabled.
    * 
    * @param message the detail message.
    * @param cause the cause. (A {@code null} value is permitted, and indicates
    *           that the cause is nonexistent or unknown.)
    * @param enableSuppression whether or not suppression is enabled or disabled
    * @param writableStackTrace whether or not the stack trace should be
    *           writable
    */
   public MultipleRuntimeException(String message, Throwable cause,
         boolean enableSuppression, boolean writableStackTrace) {
      super(message, cause, enableSuppression, writableStackTrace);
   }
}
