/*
 * Maps TreeEntity targets to EasyUI nodes. addTarget can add a target's loaded children before the
 * target itself. setNodeProperty runs the base checkbox step first, then fills id, parent id,
 * text, icon, checked state, open state, type and attributes through protected hooks in that
 * order. The icon and checked hooks do nothing here, and subclasses may override them.
 */
package com.ixvera.framework.easyui;

import com.ixvera.framework.Identify;
import com.ixvera.framework.domain.EntityUtils;
import com.ixvera.framework.domain.TreeEntity;
import com.ixvera.framework.enums.CmsEnums;
import com.ixvera.framework.ui.ITreeNode;

import java.util.Collection;

public class EasyUITree extends AbstractEasyUITree {
	
	/**
	 * 将目标节点（及其子节点）加入到tree当中
	 */
	public <M extends TreeEntity> void addTarget(M target, Enum<?>... params) {
		/**
		 * 仅当参数中包含CmsEnums.children时，才将已初始化的子节点加入到tree当中。
		 */
		if (CmsEnums.children.isEnable(params)) {
			Collection<TreeEntity> children = target.getChildren();
			if (EntityUtils.isInitialized(children)) {
				this.addTargets(children);
			}
		}
		// The target is added after its children, and the params are not passed on to the base
		// addTarget.
		super.addTarget(target);
	}

	@Override
	protected void setNodeProperty(ITreeNode node) {
		super.setNodeProperty(node);
		// Targets that are not TreeEntity get only the checkbox handling from the superclass.
		if (node.isTargetFrom(TreeEntity.class)) {
			EasyUITreeNode easyNode = (EasyUITreeNode) node;
			setTreeEntityNodeId(easyNode);
			setTreeEntityNodeParentId(easyNode);
			setTreeEntityNodeText(easyNode);
			setTreeEntityNodeIconCls(easyNode);
			setTreeEntityNodeChecked(easyNode);
			setTreeEntityNodeState(easyNode);
			setTreeEntityNodeType(easyNode);
			setTreeEntityNodeAttributes(easyNode);
		}

	}

	protected void setTreeEntityNodeIconCls(EasyUITreeNode easyNode) {

	}

	/**
	 * Because getNodeParentId below returns the entity's own parentId, both branches use the same
	 * source. A non-null value is turned into a String with toString.
	 */
	protected void setTreeEntityNodeParentId(EasyUITreeNode easyNode) {
		Object nodeParentId = getNodeParentId((Identify) easyNode.getTarget());
		if (nodeParentId == null) {
			easyNode.setParentId(((TreeEntity) easyNode.getTarget())
					.getParentId());
		} else {
			easyNode.setParentId(nodeParentId.toString());
		}
	}

	protected void setTreeEntityNodeType(EasyUITreeNode easyNode) {
		// The type is the runtime class's simple name, for example a target of class Category
		// gives "Category".
		easyNode.setNodeType(easyNode.getTarget().getClass().getSimpleName());

	}

	protected void setTreeEntityNodeAttributes(EasyUITreeNode easyNode) {
		if (easyNode.isTargetFrom(easyNode.getTarget().getClass())) {
			TreeEntity treeEntity = (TreeEntity) easyNode.getTarget();
			easyNode.setAttribute("id", treeEntity.getId());
			easyNode.setAttribute("code", treeEntity.getCode());
			easyNode.setAttribute("leaf", treeEntity.getLeaf());
			// Attribute keys are exactly id, code, leaf and leval, copied from the entity.
			easyNode.setAttribute("leval", treeEntity.getLevel());
		}
	}

	protected void setTreeEntityNodeChecked(EasyUITreeNode easyNode) {

	}

	protected void setTreeEntityNodeState(EasyUITreeNode easyNode) {
		TreeEntity entity = (TreeEntity) easyNode.getTarget();
		// The null check avoids unboxing a null leaf. Leaf value 1 opens the node; any other value
		// keeps the factory's closed state.
		if (entity.getLeaf() != null && entity.getLeaf() == 1) {
			easyNode.setState(AbstractEasyUITree.STATE_OPEN);
		}

	}

	protected void setTreeEntityNodeText(EasyUITreeNode easyNode) {
		easyNode.setText(((TreeEntity) easyNode.getTarget()).getName());
	}

	/**
	 * Prefers getNodeId and falls back to the entity's own id when that returns null.
	 */
	private void setTreeEntityNodeId(EasyUITreeNode easyNode) {
		Object nodeId = getNodeId((Identify) easyNode.getTarget());
		if (nodeId == null) {
			easyNode.setId(((TreeEntity) easyNode.getTarget()).getId());
		} else {
			easyNode.setId(nodeId);
		}

	}

	@Override
	protected Object getNodeParentId(Identify identify) {
		// Checks the runtime class, so any TreeEntity subclass qualifies; other Identify types
		// give null.
		if (TreeEntity.class.isAssignableFrom(identify.getClass())) {
			return ((TreeEntity) identify).getParentId();
		}
		return null;
	}

}
