/*
 * Option flags passed as varargs; isEnable reports whether this constant appears among them,
 * compared by identity.
 */
package com.ixvera.framework.enums;

public enum CmsEnums implements Enable{
	level,
	sort,
	delete,
	parent,
	children,
	distinct,org;
	/**
	 * 传入的enums数组里面是否包含了这个enum项,如果包含了enum项，这个方法返回的是true，否则才返回false
	 */
	@Override
	public boolean isEnable(Enum<?>... enums) {

		return EnumUtils.isEnable(this, enums);
	}
}
