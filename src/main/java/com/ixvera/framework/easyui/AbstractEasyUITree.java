/*
 * Builds EasyUI-style trees on top of AbstractTree. initialize installs a factory that makes
 * EasyUITreeNode objects, so every node can later be cast to that type. setNodeProperty marks a
 * node checked when its id matches one of the collected checked entities. onAfterAssemble opens
 * the root when expandRoot is set.
 */
package com.ixvera.framework.easyui;

import com.ixvera.framework.Identify;
import com.ixvera.framework.ui.AbstractTree;
import com.ixvera.framework.ui.ITreeNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractEasyUITree extends AbstractTree implements
		IEasyUITree {
	public final static String STATE_OPEN = "open";
	public final static String STATE_CLOSED = "closed";
	private boolean expandRoot = true;

	private boolean checkbox = true;

	private Collection<Identify> checkedNodes = new ArrayList<Identify>();

	@Override
	protected void initialize() {
		super.initialize();
		setTreeNodeFactory(new EasyUITreeNodeFactory());
	}

	@Override
	public final Object[] getRootNodeArray() {
		ITreeNode rootNode = this.getRootNode();
		if (rootNode != null) {
			return new Object[] { rootNode };
		} else {
			return new Object[0];
		}
	}

	/**
	 * getRootNodeArray here never returns null; it returns an empty array when there is no root,
	 * and that triggers the fallback to getNodes. The unchecked cast lets the caller pick the
	 * result type.
	 */
	public final <M> M getRootNodeArrayOrNodes() {
		Object[] rootNodeArray = getRootNodeArray();
		if (rootNodeArray == null || rootNodeArray.length == 0) {
			return (M) this.getNodes();
		} else {
			return (M) rootNodeArray;
		}
	}

	/**
	 * When no checked entities were collected, this turns checkbox off, so later nodes return at
	 * once and isCheckbox then reports false. Ids are compared with equals, so a node with a null
	 * id matches nothing.
	 */
	private void initCheckbox(ITreeNode nodeModel) {
		if (checkbox == false) {
			return;
		}
		EasyUITreeNode easyNode = (EasyUITreeNode) nodeModel;
		if (checkedNodes == null || checkedNodes.isEmpty()) {
			checkbox = false;
			return;
		}
		String currentNodeId = (String) this.getNodeId((Identify) easyNode.getTarget());
		if (currentNodeId == null) {
			easyNode.setChecked(false);
		}
		for (Identify checkedNode : checkedNodes) {
			if (this.getNodeId(checkedNode).equals(currentNodeId)) {
				easyNode.setChecked(true);
				break;
			}
		}

	}

	public boolean isCheckbox() {
		return checkbox;
	}

	public boolean isExpandRoot() {
		return expandRoot;
	}

	@Override
	protected void onAfterAssemble(List<Identify> targets,
			List<ITreeNode> nodes, ITreeNode rootNode) {
		super.onAfterAssemble(targets, nodes, rootNode);
		// The cast relies on the root having been made by EasyUITreeNodeFactory. Every other node
		// keeps the closed state that the factory gave it.
		if (expandRoot && rootNode != null) {
			((EasyUITreeNode) rootNode).setState(STATE_OPEN);
		}
	}

	public void setCheckbox(boolean checkbox) {
		this.checkbox = checkbox;
	}

	/**
	 * Adds to the existing collection rather than replacing it; setNodeProperty reads it through
	 * initCheckbox.
	 */
	public <M extends Identify> void setCheckedNode(M checkedNode) {
		this.checkedNodes.add(checkedNode);
	}

	@Override
	protected void setNodeProperty(ITreeNode node) {
		initCheckbox(node);

	}

	public <M extends Identify> void setCheckedNodes(Collection<M> checkedNodes) {
		this.checkedNodes.addAll(checkedNodes);
	}

	public void setExpandRoot(boolean expandRoot) {
		this.expandRoot = expandRoot;
	}

}
