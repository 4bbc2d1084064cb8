/*
 * Exercises EntityUtils on a small SampleTree graph: root r with children a and b, c under a, and
 * a loose node with no parent, sort or code. JUnit creates the fields anew for each test, so the
 * sort values one test sets do not carry into another.
 */
package com.ixvera.framework.domain;

import static com.ixvera.framework.sample.SampleTree.node;
import static org.junit.Assert.*;

import com.ixvera.framework.NodeProxy;
import com.ixvera.framework.sample.SampleTree;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EntityUtilsTest {
	private final SampleTree root = node("r", null, 0), a = node("a", root, 0), b = node("b", root, 1), c = node("c", a, 1);

	private final SampleTree loose = new SampleTree();

	/**
	 * Children come before the root in this list, so initTree cannot find the root by its
	 * position.
	 */
	private final List<SampleTree> all = Arrays.asList(c, b, a, root);

	@Test
	public void treesFromCodes() {
		a.setSort(200);
		b.setSort(100);
		assertSame(root, EntityUtils.initTree(all));
		loose.setCode("000");
		assertSame(loose, EntityUtils.initTree(Arrays.asList(c, loose), "x"));

		NodeProxy top = EntityUtils.getNodeProxyRoot(all);
		assertSame(root, top.getTarget());
		// Children follow their sort values: b (100) comes before a (200), and c is reached under
		// a at index 1.
		assertSame(b, top.getChildren().get(0).getTarget());
		assertSame(c, top.getChildren().get(1).getChildren().get(0).getTarget());
		assertNull(EntityUtils.getNodeProxyRoot(all, "x"));
	}

	@Test
	public void sortsPutNullsFirstAndFindByIdMatchesTheId() {
		List<SampleTree> nodes = Arrays.asList(a, b, loose);
		a.setSort(2);
		b.setSort(1);
		EntityUtils.sortBySort(nodes);
		// loose has no sort and comes first, then b with 1, then a with 2. By code, loose (no
		// code) again leads, then a, then b.
		assertEquals(Arrays.asList(loose, b, a), nodes);
		EntityUtils.sortByCode(nodes);
		assertEquals(Arrays.asList(loose, a, b), nodes);

		assertSame(b, EntityUtils.findById(all, "b"));
		assertNull(EntityUtils.findById(all, "x"));
		// A null id matches loose, whose id was never set.
		assertSame(loose, EntityUtils.findById(nodes, null));
	}

	@Test
	public void nodesWithoutSortOrCodeKeepTheirOrder() {
		SampleTree other = new SampleTree();
		List<SampleTree> nodes = Arrays.asList(loose, other, a);
		a.setSort(1);
		EntityUtils.sortBySort(nodes);
		// loose and other both lack a sort and a code, so they compare equal and keep their
		// places.
		assertEquals(Arrays.asList(loose, other, a), nodes);
		EntityUtils.sortByCode(nodes);
		assertEquals(Arrays.asList(loose, other, a), nodes);
		assertEquals(0, loose.compareTo(loose));
	}
}
