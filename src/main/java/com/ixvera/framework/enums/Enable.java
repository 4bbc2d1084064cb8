package com.ixvera.framework.enums;

/**
 * Lets an enum constant report whether it appears among given flags.
 */
public interface Enable {
	/**
	 * @param enums
	 * check参数 判断某种类型是否在参数数组中
	 */
	public boolean isEnable(Enum<?>... enums);
}
