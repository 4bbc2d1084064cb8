/*
 * Collects tree nodes registered one at a time, drops repeats by id, and builds them into a forest
 * when asked. registerNode fills allNodes and unique in step. getNodes then links each node to the
 * node whose id equals its parentId, and returns the nodes whose parent is absent. The targets
 * list is held alongside, but no shown method reads it.
 */
package com.ixvera.framework.struct.builder;

import com.ixvera.framework.struct.TreeBuilder;
import com.ixvera.framework.struct.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName:  DefaultTreeBuilder   
 * @Description:TODO 树构建器基类实现
 *     
 */
public class DefaultTreeBuilder implements TreeBuilder{
	protected List<TreeNode> allNodes = new ArrayList<TreeNode>();
	//返回的目标对象
	protected List<Object> targets = new ArrayList<Object>();
	//按id去重的节点
	protected Map<String,TreeNode> unique = new HashMap<String,TreeNode>();
	public DefaultTreeBuilder() {
		
	}
	public List<Object> getTargets() {
		return targets;
	}
	public void setTargets(List<Object> targets) {
		this.targets = targets;
	}
	/**
	 * @Description:TODO(加入此目标系统会自动转换成TreeNode)   
	 *  
	 */
	public void addTarget(Object target){
		this.targets.add(target);
	}
	/**
	 * The first node seen for an id is kept and any later node with the same id is ignored, so
	 * allNodes and unique always hold the same nodes.
	 */
	public void registerNode(TreeNode treeNode) {
		if(unique.containsKey(treeNode.getId())){
			//广度遍历可能会出现对象的交叉引用，遇到这类异常情况就跳过
			return;
		}
		allNodes.add(treeNode);
		unique.put(treeNode.getId(), treeNode);		
	}

	public List<TreeNode> getAllNodes() {
		return allNodes;
	}

	
	/**
	 * Example: A with no parent, B under A and C under a missing X give roots A and C, with B
	 * added as a child of A. Two nodes that name each other as parent leave no root and throw, and
	 * so does an empty node list.
	 */
	public List<TreeNode> getNodes() {
		// The linked map keeps registration order, so roots and children come out in the order the
		// nodes were registered.
		Map<String,TreeNode> idMap = new LinkedHashMap<String,TreeNode>();
		for(TreeNode node:allNodes){
			  idMap.put(node.getId(), node);
		}
		List<TreeNode> nodes = new ArrayList<TreeNode>();		
		TreeNode parentNode = null;
		TreeNode node = null;
		//第一次循环设置好所有的父子关系
		for(Map.Entry<String,TreeNode> entry:idMap.entrySet()){
			node = entry.getValue();
			parentNode = idMap.get(node.getParentId());
			if(parentNode == node){
				throw new RuntimeException("节点本身不能循环引用");
			}
			if(parentNode != null){
				parentNode.addChild(node);
			}	
			nodes.add(node);
		}
		
		//只要父节点在列表中，该节点就不会是根节点
		List<TreeNode> roots = new ArrayList<TreeNode>();
		for(TreeNode treeNode:nodes){
			if(treeNode.getParentId() == null){
				roots.add(treeNode);
			}else{
				if(!idMap.containsKey(treeNode.getParentId())){
					roots.add(treeNode);
				}
			}
		}
		if(roots.isEmpty()){
			throw new RuntimeException("给定的数据对象不能组装成一个树形结构,原因这些对象存在循环引用");
		}
		
		return roots;
		
	}

}
