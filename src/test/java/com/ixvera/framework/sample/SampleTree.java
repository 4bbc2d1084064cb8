package com.ixvera.framework.sample;

import com.ixvera.framework.annotation.LevelCode;
import com.ixvera.framework.domain.TreeEntity;

/**
 * A tree entity of the tests, mapped by sample/SampleTree.hbm.xml.
 */
@LevelCode
public class SampleTree extends TreeEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * A node in memory named by its id in capitals, linked to its parent; its code is "0" for the
	 * root, else its parent's code (none for the root's) followed by its id.
	 */
	public static SampleTree node(String id, SampleTree parent, int leaf) {
		SampleTree node = new SampleTree();
		node.setId(id);
		node.setName(id.toUpperCase());
		node.setLeaf(leaf);
		node.setCode("0");
		node.setLevel(0);
		if (parent != null) {
			node.setCode(("0".equals(parent.getCode()) ? "" : parent.getCode()) + id);
			node.setLevel(parent.getLevel() + 1);
			node.setParent(parent);
			parent.addChild(node);
		}
		return node;
	}
}
