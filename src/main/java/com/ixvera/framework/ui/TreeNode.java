/*
 * 实现 ITreeNode 的树节点：保存任意类型的目标对象、Object 类型的 id、字符串父 id、文本、节点类型，以及按加入顺序保存的子节点。getTarget
 * 按调用方期望的类型强转返回，isTargetFrom 可先检查类型。子节点以 ITreeNode 声明，因此可混入其他实现。
 */
package com.ixvera.framework.ui;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点：持有目标对象，子节点按加入顺序保存。只有目标对象不参与 JSON 序列化。
 */
public class TreeNode implements ITreeNode {
	private static final long serialVersionUID = -4107523580216433712L;

	/** 目标对象 */
	private Object target;

	/** 标示ID */
	private Object id;

	/** 父标示ID */
	private String parentId;

	/** 文本内容 */
	private String text;

	/** 节点类型 */
	private String nodeType;

	/** 子节点 */
	private List<ITreeNode> children = new ArrayList<ITreeNode>();

	@JsonIgnore
	@Override
	@SuppressWarnings("unchecked")
	public <M> M getTarget() {
		// 未检查的强转：例如目标为 Integer 时写 String s = node.getTarget()，会在调用方赋值处抛 ClassCastException。
		return (M) target;
	}

	public void setTarget(Object target) {
		this.target = target;
	}

	/**
	 * 目标对象是该类（或其子类）的实例；没有目标对象时为 false
	 */
	@Override
	public boolean isTargetFrom(Class<?> targetClass) {
		// 例：目标为 Integer、传入 Number.class 得 true；目标为 null 时 isInstance 为 false；targetClass 为 null
		// 时直接返回 false，不抛异常。
		return targetClass != null && targetClass.isInstance(target);
	}

	@Override
	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	@Override
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	@Override
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	@Override
	public void addChild(ITreeNode child) {
		children.add(child);
	}

	public List<ITreeNode> getChildren() {
		return children;
	}
}
