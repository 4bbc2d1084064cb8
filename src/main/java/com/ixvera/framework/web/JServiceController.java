/*
 * Empty abstract class; unlike BaseController, it does not inherit WebConstants.
 */
package com.ixvera.framework.web;

public abstract class JServiceController
{

}
