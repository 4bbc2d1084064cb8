package com.ixvera.framework.enums;

public abstract class EnumUtils {
	/**
	 * Compares by reference. A null item, a null array or an empty array gives false.
	 */
	public static <E extends Enum<?>> boolean isEnable(Enum<?> em, Enum<?>[] enums) {
		boolean b = false;
		if (em == null || enums == null || enums.length == 0)
			return b;
		for (Enum<?> e : enums) {
			if (e == em) {
				b = true;
				break;
			}
		}
		return b;
	}
}
