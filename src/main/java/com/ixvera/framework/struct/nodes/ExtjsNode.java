/*
 * A tree node with an optional checked flag, which stays null until set so a node can have no
 * check state.
 */
package com.ixvera.framework.struct.nodes;

import com.ixvera.framework.struct.TreeNode;

/**
 * 
 * @ClassName:  ExtjsNode   
 * @Description:TODO Extjs对应的节点
 *     
 */
public class ExtjsNode extends TreeNode {
	private Boolean checked = null;

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}
	

}
