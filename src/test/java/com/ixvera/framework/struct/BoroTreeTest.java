/*
 * Checks that BoroTree, built through EntityAdapter from SampleTree entities, links nodes by
 * parent id and rejects parent cycles. describe renders a subtree as one string so a whole tree's
 * shape can be asserted at once.
 */
package com.ixvera.framework.struct;

import static com.ixvera.framework.sample.SampleTree.node;
import static org.junit.Assert.*;

import com.ixvera.framework.json.JSON;
import com.ixvera.framework.sample.SampleTree;
import com.ixvera.framework.struct.nodes.OmniNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BoroTreeTest {

	/** The node's text, * when expanded, then its children. */
	private static String describe(TreeNode node) {
		List<String> children = new ArrayList<String>();
		for (TreeNode child : node.getChildren()) {
			children.add(describe(child));
		}
		// For example "R* [A [C*], B*]": the text, a star when expanded, then the children in
		// brackets.
		return node.getText() + (((OmniNode) node).isExpand() ? "*" : "") + (children.isEmpty() ? "" : " " + children);
	}

	@Test
	public void entityAdapterAndDefaultTreeBuilderLinkTheNodes() {
		SampleTree root = node("r", null, 0);
		SampleTree a = node("a", root, 0);
		// The entities are given out of order, with a child before its parent, and the test still
		// expects the tree fully linked.
		BoroTree tree = BoroTree.create(new EntityAdapter(Arrays.asList(node("c", a, 1), root, a, node("b", root, 1))));
		assertEquals(4, tree.getAllNodes().size());
		// Four nodes in all, with r the only top-level one.
		assertEquals(1, tree.getNodes().size());
		TreeNode top = (TreeNode) tree.getFirstNode();
		assertEquals("R* [A [C*], B*]", describe(top));
		TreeNode c = top.getChildren().get(0).getChildren().get(0);
		// c keeps its parent's id, and its attributes carry the code "ac" and the level 2.
		assertEquals(Arrays.asList("a", "ac", 2), Arrays.asList(c.getParentId(), c.getAttributes().get("code"), c.getAttributes().get("level")));
		assertTrue(JSON.toJSON(top).startsWith("{\"id\":\"r\",\"parentId\":null,\"text\":\"R\","));
	}

	@Test
	public void nodesThatAreTheirOwnOrEachOthersParentsMakeNoTree() {
		SampleTree x = node("x", null, 1), y = node("y", null, 1);
		x.setParentId("y");
		y.setParentId("x");
		for (Object[] objects : new Object[][] { { x, y }, { x } }) {
			try {
				BoroTree.create(new EntityAdapter(objects)).getNodes();
				fail();
			} catch (RuntimeException e) {
				// Both cases must fail with the cycle message.
				assertTrue(e.getMessage().contains("循环引用"));
			}
			x.setParentId("x");
		}
	}
}
