/*
 * Checks that Input and Output drop null keys and null values, read booleans, and report a missing
 * required parameter.
 */
package com.ixvera.framework.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class InputOutputTest {

	@Test
	public void inputSkipsNullsAndReadsBooleans() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("a", " true ");
		map.put("b", null);
		map.put(null, "c");
		Input input = Input.create("d", Boolean.TRUE).setParameter(map);
		// Of the three map entries plus d, the null value and the null key are dropped, which
		// leaves a and d.
		assertEquals(2, input.getParameters().size());
		// The string padded with spaces still reads as true.
		assertTrue(input.getBooleanParameter("a"));
		assertTrue(input.getBooleanParameter("d"));
		// A key that was never stored reads as false.
		assertFalse(input.getBooleanParameter("b"));
	}

	@Test
	public void outputRequiresItsParameter() {
		Output output = Output.create("a", 1).setParameter(null, 2);
		assertEquals(Integer.valueOf(1), output.getRequiredParameter("a"));
		assertEquals(1, output.getParameters().size());
		assertFalse(output.containsParameter(null));
		try {
			// removeParameter returns the same Output, so the required lookup runs on it and
			// throws a message that names a.
			output.removeParameter("a").getRequiredParameter("a");
			fail();
		} catch (RuntimeException e) {
			assertEquals("输出参数中未存在[a]", e.getMessage());
		}
	}
}
