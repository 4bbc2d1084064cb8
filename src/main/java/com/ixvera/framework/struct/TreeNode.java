/*
 * 通用树节点，保存 id、父 id、文本、类型、不输出到 JSON 的绑定对象、自由属性 Map 和按加入顺序排列的子节点列表。树由父节点调用 addChild 构建；parentId
 * 只保存不参与链接，需由调用方自行与实际父子关系保持一致。
 */
package com.ixvera.framework.struct;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树节点
 */
public class TreeNode {
	private String id;
	private String parentId;
	private String text;
	//节点类型
	private String nodeType;
	//节点绑定的数据对象,不输出到JSON
	private Object object;
	//节点属性
	private Map<String, Object> attributes = new HashMap<String, Object>();
	//子节点
	private List<TreeNode> children = new ArrayList<TreeNode>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	/**
	 * 注解放在 getter 上，Jackson 输出时跳过 object，setter 仍可照常赋值。
	 */
	@JsonIgnore
	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	/**
	 * 同名属性再次设置会覆盖旧值。
	 */
	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	/**
	 * 返回列表本身，调用方对其增删会直接改变子节点。
	 */
	public List<TreeNode> getChildren() {
		return children;
	}

	public void addChild(TreeNode node) {
		children.add(node);
	}
}
