/*
 * Creates an EasyUITreeNode for each target, starting unchecked and closed; the tree's property
 * steps may later check or open it.
 */
package com.ixvera.framework.easyui;

import com.ixvera.framework.Identify;
import com.ixvera.framework.ui.ITreeNode;
import com.ixvera.framework.ui.ITreeNodeFactory;

public class EasyUITreeNodeFactory implements ITreeNodeFactory {

	@Override
	public ITreeNode create(Identify target) {
		EasyUITreeNode treeNode = new EasyUITreeNode();
		treeNode.setTarget(target);
		treeNode.setChecked(false);
		treeNode.setState(AbstractEasyUITree.STATE_CLOSED);
		return treeNode;
	}

}
