/*
 * Extends ITree with access to the root nodes as an Object array.
 */
package com.ixvera.framework.easyui;

import com.ixvera.framework.ui.ITree;

public interface IEasyUITree extends ITree {
    public Object[] getRootNodeArray();
}
