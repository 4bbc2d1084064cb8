/*
 * Base for entities arranged as a tree by code and parentCode, each carrying sort, level, leaf
 * flag, name, icon and in-memory parent and children links. setParent copies the parent's id and
 * code into parentId and parentCode, and addChild adds to the children collection; EntityUtils
 * uses both to link nodes. Jackson serializes children from the managed side and skips the
 * back-referenced parent, which avoids a cycle. compareTo orders by sort, with null sorts last.
 */
package com.ixvera.framework.domain;

import com.ixvera.framework.annotation.Note;
import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.Collection;
import java.util.HashSet;

public abstract class TreeEntity extends SimpleEntity implements LevelCodeable, IconCls, Leafable, Levelable, Sortable,
		Comparable<TreeEntity> {
	private static final long serialVersionUID = 8561750931543105656L;

	/**
	 * 排序号
	 */
	@Note(labelName = "排序号")
	protected Integer sort;

	/**
	 * 父ID
	 */
	@Note(labelName = "父ID")
	protected String parentId;

	/**
	 * 层次编码
	 */
	@Note(labelName = "层次编码")
	protected String code;

	/**
	 * 父编码
	 */
	protected String parentCode;

	/**
	 * 父名称
	 */
	protected String parentName;

	/**
	 * 等级
	 */
	@Note(labelName = "等级")
	protected Integer level = -1;

	/**
	 * 父节点
	 */
	@JsonBackReference
	protected TreeEntity parent;

	/**
	 * 节点类型
	 */
	@Note(labelName = "节点类型")
	protected String nodeType;

	/**
	 * 节点名
	 */
	@Note(labelName = "名称")
	protected String name;

	/**
	 * 节点样式
	 */
	protected String iconCls;

	/**
	 * 叶子节点:0不为叶子节点，1为叶子节点
	 */
	@Note(labelName = "叶子节点")
	protected Integer leaf = 1;

	/**
	 * 孩子节点
	 */
	@JsonManagedReference
	protected Collection<? extends TreeEntity> children = new HashSet<TreeEntity>();

	/**
	 * Adds to whatever collection children holds; with the default HashSet the iteration order is
	 * unspecified, and an element equal to one already present is not added again.
	 */
	public void addChild(TreeEntity e) {
		getChildren().add(e);
	}

	// 相同时为 0
	@Override
	public int compareTo(TreeEntity o) {
		// A null argument or one with no sort ranks after this one, unless this one has no sort
		// either (then 0). Then a null own sort ranks this one after, the reverse of EntityUtils,
		// which puts nulls first.
		if (o == null || o.getSort() == null) {
			return o != null && this.getSort() == null ? 0 : -1;
		}
		if (this.getSort() == null) {
			return 1;
		}
		// e.g. sorts 3 and 5 give -2, so this one comes first.
		return this.getSort() - o.getSort();
	}

	public <M extends TreeEntity> Collection<M> getChildren() {
		// Unchecked cast: M is whatever the caller asks for, and a wrong choice only fails when an
		// element is used as M.
		return (Collection<M>) (Collection) children;
	}

	@Override
	public String getCode() {
		return code;
	}

	public String getIconCls() {
		return this.iconCls;
	}

	@Override
	public Integer getLeaf() {
		// A null leaf reads as 1, the same as the field default.
		return leaf == null ? 1 : leaf.intValue();
	}

	@Override
	public Integer getLevel() {
		return this.level;
	}

	public String getName() {
		return name;
	}

	public String getNodeType() {
		return nodeType;
	}

	public TreeEntity getParent() {
		return parent;
	}

	@Override
	public String getParentCode() {
		return parentCode;
	}

	public String getParentId() {
		return parentId;
	}

	@Override
	public Integer getSort() {
		return sort;
	}

	public boolean hasChildren() {
		Collection<TreeEntity> c = getChildren();
		return c != null && !c.isEmpty();
	}

	public void removeAllChildren() {
		children.clear();
	}

	public void removeChild(TreeEntity e) {
		children.remove(e);
	}

	/**
	 * Stores the caller's collection itself, not a copy; after null, hasChildren returns false
	 * while addChild and the remove methods throw NullPointerException.
	 */
	public <M extends TreeEntity> void setChildren(Collection<M> children) {
		this.children = children;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	@Override
	public void setLeaf(Integer leaf) {
		this.leaf = leaf;

	}

	@Override
	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	/**
	 * Passing null clears only the link and keeps the old parentId and parentCode; parentId is
	 * always copied, but parentCode only when the parent has a code.
	 */
	public void setParent(TreeEntity e) {
		this.parent = e;
		if (getParent() != null) {
			setParentId(getParent().getId());
			if (getParent().getCode() != null) {
				setParentCode(getParent().getCode());
			}
		}

	}

	@Override
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	@Override
	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

}
