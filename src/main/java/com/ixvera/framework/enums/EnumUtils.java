/*
 * Tests whether an enum constant appears in an array by reference identity; a null constant, null
 * array or empty array yields false.
 */
package com.ixvera.framework.enums;

public abstract class EnumUtils {
	public static <E extends Enum<?>> boolean isEnable(Enum<?> em, Enum<?>[] enums) {
		boolean found = false;
		if (em == null || enums == null || enums.length == 0)
			return found;
		for (Enum<?> e : enums) {
			if (e == em) {
				found = true;
				break;
			}
		}
		return found;
	}
}
