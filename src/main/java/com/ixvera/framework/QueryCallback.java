/*
 * Single-method callback handed a Query; TreeModelService.getChildren accepts one as an argument.
 */
package com.ixvera.framework;

import com.ixvera.framework.commons.query.Query;

public interface QueryCallback {

    void execute(Query query);

}
