/*
 * Turns a Spring BindingResult into a list holding one wrapper per field error, each pairing the
 * error with the object that was bound. The wrapper passes most calls straight to the FieldError.
 * Its one change is the field name, which it reads from the target's class by reflection so that a
 * Note label can stand in for the Java name.
 */
package com.ixvera.framework.exception;

import com.ixvera.framework.annotation.Note;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;

public class FieldErrors extends ArrayList<Object> {

   private static final long serialVersionUID = 6483850902614631044L;

   public FieldErrors(BindingResult bindingResult) {
      // Wrappers keep the order of getFieldErrors, and a result with no field errors gives an
      // empty list.
      for(FieldError fieldError:bindingResult.getFieldErrors()) {
         // Each wrapper gets the same target, the one object the binding result was built for.
         add(new FieldErrorDecorator(bindingResult.getTarget(),fieldError));
      }
   }
   
   static class FieldErrorDecorator {
      private FieldError fieldError=null;
      private Object target=null;
      /**
       * If this is called after the wrapper sits in a hashed collection, its hash and equality
       * change, because both come from the wrapped error.
       */
      public void setFieldError(FieldError fieldError) {
         this.fieldError = fieldError;
      }
   
      public void setTarget(Object target) {
         this.target = target;
      }
   
      public FieldErrorDecorator(Object target,FieldError fieldError) {
         this.target=target;
         this.fieldError=fieldError;
      }
   
      /**
       * Equality and hash code come from the wrapped FieldError.
       */
      public boolean equals(Object other) {
         // Needs a non-null wrapped error, or this throws NullPointerException.
         return other instanceof FieldErrorDecorator && fieldError.equals(((FieldErrorDecorator) other).fieldError);
      }
   
      public Object[] getArguments() {
         return fieldError.getArguments();
      }
   
      public String getCode() {
         return fieldError.getCode();
      }
   
      public String[] getCodes() {
         return fieldError.getCodes();
      }
   
      public String getDefaultMessage() {
         return fieldError.getDefaultMessage();
      }
   
      /**
       * Looks up a field declared directly on the target's class. An inherited field or a nested
       * path such as "a.b" throws NoSuchFieldException.
       */
      public String getField() throws SecurityException, NoSuchFieldException {
         String field=fieldError.getField();
         // Needs a non-null target, or this throws NullPointerException.
         Field reflectField=target.getClass().getDeclaredField(field);
         Note note=reflectField.getAnnotation(Note.class);
         // When a label is present, its trimmed text replaces the field name.
         if(note!=null && note.labelName()!=null) {
            // For example, a label of " User name " gives "User name".
            field=note.labelName().trim();
         }
         return field;
      }
   
      public String getObjectName() {
         return fieldError.getObjectName();
      }
   
      public Object getRejectedValue() {
         return fieldError.getRejectedValue();
      }
   
      @Override
      public int hashCode() {
         return fieldError.hashCode();
      }
   
      public boolean isBindingFailure() {
         return fieldError.isBindingFailure();
      }
   
      public String toString() {
         return fieldError.toString();
      }
   }

}
