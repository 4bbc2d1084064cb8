/*
 * Tree node contract: a parent link plus a replaceable list of children.
 */
package com.ixvera.framework;

import java.util.List;

public interface INode {

    INode getParent();

    void setParent(INode node);

    List<INode> getChildren();

    void setChildren(List<INode> children);
}
