/*
 * Checks that DoubleList keeps two lists in step: seeded from a map's entries in order, added to
 * in pairs, and removed from by index.
 */
package com.ixvera.framework.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class DoubleListTest {

	@Test
	public void doubleListPairsTwoLists() {
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		map.put("a", 1);
		map.put("b", 2);
		DoubleList<String, Integer> list = new DoubleList<String, Integer>(map);
		list.add("c", 3);
		// Removing index 0 drops the "a" and 1 pair from both lists.
		list.remove(0);
		assertEquals("[b, c][2, 3]", list.getList1() + "" + list.getList2());
		// Through the wildcard type getArray1 is an Object[] holding the first list's elements.
		Object[] keys = ((DoubleList<?, ?>) list).getArray1();
		assertEquals("[b, c]", Arrays.toString(keys));
	}
}
