/*
 * Checks what SimpleEunmsKeyGenerator's keys depend on. The target object ("x" versus "y") does
 * not change the key. The method, the argument values, a null argument, the argument order and
 * equal-sum values all do.
 */
package com.ixvera.framework.cache.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Method;

import org.junit.Test;

public class SimpleEunmsKeyGeneratorTest {

	@Test
	public void equalCallsGiveEqualKeysAndOtherArgumentsOtherKeys() throws Exception {
		SimpleEunmsKeyGenerator generator = new SimpleEunmsKeyGenerator();
		Method valueOf = String.class.getMethod("valueOf", Object.class);
		Method trim = String.class.getMethod("trim");
		Object key = generator.generate("x", valueOf, "a");
		assertEquals(key, generator.generate("y", valueOf, "a"));
		assertNotEquals(key, generator.generate("x", valueOf, "b"));
		// The (Object) cast passes one null argument, not a null varargs array.
		assertNotEquals(key, generator.generate("x", valueOf, (Object) null));
		// Same target and no arguments, so only the differing method can separate the keys.
		assertNotEquals(generator.generate("x", trim), generator.generate("x", valueOf));
		assertEquals(generator.generate("x", valueOf, "a", 1), generator.generate("x", valueOf, "a", 1));
	}

	@Test
	public void swappedOrEqualSumArgumentsGiveOtherKeys() throws Exception {
		SimpleEunmsKeyGenerator generator = new SimpleEunmsKeyGenerator();
		Method valueOf = String.class.getMethod("valueOf", Object.class);
		assertNotEquals(generator.generate("x", valueOf, "a", "b"), generator.generate("x", valueOf, "b", "a"));
		// 1+4 and 2+3 both sum to 5, so keys must not come from adding the arguments.
		assertNotEquals(generator.generate("x", valueOf, 1, 4), generator.generate("x", valueOf, 2, 3));
	}
}
