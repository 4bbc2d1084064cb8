/*
 * 通用树节点，增加图标样式类和展开标志；expand 初始为 false，除非调用 setExpand(true)。
 */
package com.ixvera.framework.struct.nodes;

import com.ixvera.framework.struct.TreeNode;

/**
 * 通用节点,带图标样式和展开状态
 */
public class OmniNode extends TreeNode {
	private String iconCls;
	private boolean expand = false;

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}
}
