package com.ixvera.framework.ui;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * 树节点
 *
 */
public interface ITreeNode extends Serializable{

	/**
	 *
	 * <p/>
	 * 获取目标对象
	 */
	@JsonIgnore
	public <M> M getTarget();

	/**
	 *
	 * <p/>
	 * 目标对象是否来自、是否由此继承
	 */
	public boolean isTargetFrom(Class<?> targetClass);

	/**
	 * 节点类型 设置 类型（可用扩展 jstree 中的type）
	 */
	public String getNodeType();

	/**
	 * 获取标示ID
	 * 
	 * @return 标示ID
	 */
	public Object getId();

	/**
	 * 获取父标示ID
	 * 
	 * @return 父标示ID
	 */
	public String getParentId();

	/**
	 * 文本内容
	 */
	public String getText();

	/**
	 * 添加子节点
	 * 
	 * @param child
	 *            子节点
	 */
	public void addChild(ITreeNode child) ;

}
