package com.ixvera.framework.struct;

import java.util.List;

/**
 * 树形结构构建器,通过注册实体方式来生成树结构
 */
public interface TreeBuilder {
	
	/**
	 * 注册一个节点,构建器将根据各个节点的父子关系来构建出一个完整树
	 * @param treeNode
	 */
	public void registerNode(TreeNode treeNode);
	
	/**
	 * 根据已经注册的对象来构建树形结构,返回树下面的所有节点
	 * @return 树的所有子节点
	 */
	public List<TreeNode> getAllNodes();
	
	/**
	 * 获取树的根节点
	 * @return 树的根节点
	 */
	public List<TreeNode> getNodes();
}
