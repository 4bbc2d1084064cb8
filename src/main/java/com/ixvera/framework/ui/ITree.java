package com.ixvera.framework.ui;

import com.ixvera.framework.Identify;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * 树
 */
public interface ITree extends Serializable {

	/**
	 * 添加节点对象，若父节点也是对象则会创建连接关系
	 * 
	 * @param target
	 */
	public <M extends Identify> void addTarget(M target);

	/**
	 * 添加多个对象
	 * 
	 * @param targets
	 */
	public <M extends Identify> void addTargets(Collection<M> targets);

	/**
	 * 获取树根节点
	 * 
	 * @return 树根节点
	 */
	public ITreeNode getRootNode();

	/**
	 * 获取节点的层叠集合
	 * 
	 * @return 层叠节点集合
	 */
	public List<ITreeNode> getNodes();

	/**
	 * 使用树节点工厂
	 * 
	 * @return 树节点工厂
	 */
	public ITreeNodeFactory getTreeNodeFactory();

}
