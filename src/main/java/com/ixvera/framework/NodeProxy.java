/*
 * Wraps any object as a tree node, holding its string id and parent id next to live parent and
 * child links, so flat records can be linked into a tree.
 */
package com.ixvera.framework;

import java.util.ArrayList;
import java.util.List;

public class NodeProxy {
    private Object target;
    private String id;
    /**
     * The parent id and the parent link are set separately; nothing here keeps them in step.
     */
    private String parentId;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    private NodeProxy parent;

    /**
     * Starts empty so addChild works at once; setChildren swaps in the list that addChild appends
     * to.
     */
    private List<NodeProxy> children = new ArrayList<NodeProxy>();

    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public NodeProxy getParent() {
        return parent;
    }

    public void setParent(NodeProxy parent) {
        this.parent = parent;
    }

    public List<NodeProxy> getChildren() {
        return children;
    }

    public void setChildren(List<NodeProxy> children) {
        this.children = children;
    }

    public void addChild(NodeProxy e) {
        this.children.add(e);
    }
}
