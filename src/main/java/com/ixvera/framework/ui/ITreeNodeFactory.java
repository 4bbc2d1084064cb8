package com.ixvera.framework.ui;

import com.ixvera.framework.Identify;

import java.io.Serializable;

/**
 * 树节点工厂
 *
 */
public interface ITreeNodeFactory extends Serializable {

	/**
	 * 创建一个树节点
	 * 
	 * @param object
	 *            对象
	 * @return 树节点
	 */
	public ITreeNode create(Identify object);

}
