package com.ixvera.framework.struct;

import java.util.List;

/**
 * 树节点适配器
 */
public interface Adapter {
	/**
	 * 获取所有节点关联的对象
	 * @return
	 */
	public List<Object> getObjects();
	
	/**
	 * 根据数据对象创建树的节点
	 * @param object
	 * @return
	 */
	public TreeNode getTreeNode(Object object);
	
	/**
	 * 将object创建成属性绑定到node
	 * @param node
	 * @param object
	 */
	public void setAttribute(TreeNode node,Object object);
}
