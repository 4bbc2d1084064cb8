/*
 * Wraps each Identify object as the target of a new TreeNode; AbstractTree falls back on this
 * factory when none is set.
 */
package com.ixvera.framework.ui;

import com.ixvera.framework.Identify;

public class TreeNodeFactory implements ITreeNodeFactory {

	@Override
	public ITreeNode create(Identify object) {
		TreeNode treeNode = new TreeNode();
		treeNode.setTarget(object);

		return treeNode;
	}

}
