/*
 * Empty abstract base whose subclasses inherit the WebConstants keys unqualified.
 */
package com.ixvera.framework.web;

public abstract class BaseController implements WebConstants
{

}
