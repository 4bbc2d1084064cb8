/*
 * Lets a caller supply the total row count once it is known.
 */
package com.ixvera.framework.commons.limit;

public interface InitialTotalSupport {

    public void setTotalResults(int totalResults);

}
