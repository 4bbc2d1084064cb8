/*
 * Exercises the Lists helpers: dividing a list into fixed-size batches, keying or mapping
 * Identifier elements, and dropping elements whose callback returns Lists.IGNORE. Item is a
 * minimal Identifier that holds only an id.
 */
package com.ixvera.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixvera.framework.Identifier;
import com.ixvera.framework.IdentifierMapKey;

public class ListsTest {

	static class Item implements Identifier {
		private String id;

		Item(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	@Test
	public void divideInBatches() {
		List<Integer> list = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11));
		List<List<Integer>> batches = Lists.divide(list, 4);
		// Clearing the source after divide leaves the batches unchanged, so they do not depend on
		// the source list.
		list.clear();
		// 11 elements in batches of 4 give two full batches and a final batch of 3.
		assertEquals("[[1, 2, 3, 4], [5, 6, 7, 8], [9, 10, 11]]", batches.toString());
		// An empty list gives no batches, not one empty batch.
		assertEquals(0, Lists.divide(list, 4).size());
	}

	@Test
	public void idKeysAndElements() {
		Item a = new Item("a"), b = new Item("b"), a2 = new Item("a");
		// The list includes a null and two items with the id "a".
		List<Item> items = Arrays.asList(a, null, b, a2);

		Map<String, Item> map = Lists.toLinkedMap(new IdMapKey<Item>(), items);
		// The null is skipped. The duplicate id keeps its first position in the key order, but the
		// later item becomes the value.
		assertEquals(Arrays.asList("a", "b"), new ArrayList<String>(map.keySet()));
		assertEquals(a2, map.get("a"));
		// IdMapKey and IdentifierMapKey must build equal maps.
		assertEquals(map, Lists.toLinkedMap(new IdentifierMapKey<Item>(), items));

		// toNewList keeps one output per input: a null element gives a null id, and duplicates
		// stay.
		assertEquals(Arrays.asList("a", null, "b", "a"), Lists.toNewList(new IdListElement<Item>(), items));
	}

	@Test
	public void ignoredElementsAreDropped() {
		List<String> list = Arrays.asList("x", "skip", "y");
		Lists.ObjectElement<Object, String> upper = new Lists.ObjectElement<Object, String>() {
			public Object getObject(String el) {
				return "skip".equals(el) ? Lists.IGNORE : el.toUpperCase();
			}
		};
		Lists.ListElement<String, Object> same = new Lists.ListElement<String, Object>() {
			public Object getElement(String el) {
				return "skip".equals(el) ? Lists.IGNORE : el;
			}
		};
		Lists.MapKey<Object, String> key = new Lists.MapKey<Object, String>() {
			public Object getKey(String el) {
				return "skip".equals(el) ? Lists.IGNORE : el;
			}
		};
		// Each helper drops the element for which its callback returns IGNORE, so two of the three
		// remain.
		assertArrayEquals(new Object[] { "X", "Y" }, Lists.toObjects(Object.class, upper, list));
		assertEquals(Arrays.asList("x", "y"), Lists.toNewList(same, list));
		assertEquals(2, Lists.toLinkedMap(key, list).size());
		// An empty input gives null, not an empty array.
		assertNull(Lists.toObjects(Object.class, upper, new ArrayList<String>()));
	}
}
