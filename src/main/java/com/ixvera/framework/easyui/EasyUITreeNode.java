/*
 * EasyUI tree node that adds a checked flag, an open/closed state and an ordered map of custom
 * attributes to TreeNode.
 */
package com.ixvera.framework.easyui;

import com.ixvera.framework.ui.TreeNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * EasyUI 树节点：在 TreeNode 之上增加 checked、state（open/closed）和 attributes
 */
public class EasyUITreeNode extends TreeNode {
	/**
	 * Fixed so serialized nodes stay readable across compatible changes to this class.
	 */
	private static final long serialVersionUID = 3906513804522761847L;

	/** 是否选中 */
	private boolean checked;

	/** 节点状态 */
	private String state;

	/** 自定义属性 */
	private Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns the live map, not a copy, so changes made through it change this node.
	 */
	public Map<String, Object> getAttributes() {
		return attributes;
	}

	/**
	 * 设置自定义属性，同名时覆盖
	 */
	public void setAttribute(String key, Object value) {
		// Insertion order is kept, and a repeated key replaces the value but keeps its first
		// position.
		attributes.put(key, value);
	}
}
