/*
 * Exposes the cas UserSession static getters from this package, adding nothing.
 */
package com.ixvera.framework.context.web;

public class UserSession extends com.ixvera.framework.cas.UserSession {

}
