/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvera.framework.exception;

public class ObjectErrorFieldDecorator {
}
