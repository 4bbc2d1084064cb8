/*
 * Empty abstract base for servlet filters, adding nothing to Filter.
 */
package com.ixvera.framework.web.filter;

import javax.servlet.Filter;

public abstract class AbstractFilter implements Filter {

}
