/*
 * Builds EasyUITree objects from SampleTree targets and checks the JSON a page would receive, the
 * checkbox switch, and the hook that can drop a node before it is added. The first test covers a
 * tree with a root id and checked nodes, then one with neither. The second test overrides
 * onBeforeAddNode to refuse one node.
 */
package com.ixvera.framework.easyui;

import static com.ixvera.framework.sample.SampleTree.node;
import static org.junit.Assert.*;

import com.ixvera.framework.enums.CmsEnums;
import com.ixvera.framework.json.JSON;
import com.ixvera.framework.sample.SampleTree;
import com.ixvera.framework.ui.ITreeNode;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The EasyUI tree of TreeEntity targets, as a page gets it in JSON.
 */
public class EasyUITreeTest {
	@Test
	public void jsonOfTheRootHoldsTheTree() {
		SampleTree root = node("r", null, 0);
		SampleTree a = node("a", root, 0);
		SampleTree b = node("b", root, 1);
		node("c", a, 1);
		EasyUITree tree = new EasyUITree();
		tree.setRootId("r");
		// Any checked node turns on isCheckbox and marks b as checked:true in the JSON.
		tree.setCheckedNodes(Arrays.asList(b));
		tree.addTarget(root);
		// Adding a with CmsEnums.children also brings in its child c, which is never added
		// directly.
		tree.addTarget(a, CmsEnums.children);
		tree.addTarget(b);
		// In the expected JSON only a is closed; the leaves and the root are open.
		assertEquals("[{\"id\":\"r\",\"parentId\":null,\"text\":\"R\",\"nodeType\":\"SampleTree\",\"children\":["
				+ "{\"id\":\"a\",\"parentId\":\"r\",\"text\":\"A\",\"nodeType\":\"SampleTree\",\"children\":["
				+ "{\"id\":\"c\",\"parentId\":\"a\",\"text\":\"C\",\"nodeType\":\"SampleTree\",\"children\":[],"
				+ "\"checked\":false,\"state\":\"open\",\"attributes\":{\"id\":\"c\",\"code\":\"ac\",\"leaf\":1,\"leval\":2}}],"
				+ "\"checked\":false,\"state\":\"closed\",\"attributes\":{\"id\":\"a\",\"code\":\"a\",\"leaf\":0,\"leval\":1}},"
				+ "{\"id\":\"b\",\"parentId\":\"r\",\"text\":\"B\",\"nodeType\":\"SampleTree\",\"children\":[],"
				+ "\"checked\":true,\"state\":\"open\",\"attributes\":{\"id\":\"b\",\"code\":\"b\",\"leaf\":1,\"leval\":1}}],"
				+ "\"checked\":false,\"state\":\"open\",\"attributes\":{\"id\":\"r\",\"code\":\"0\",\"leaf\":0,\"leval\":0}}]",
				JSON.toJSON(tree.getRootNodeArray()));
		assertTrue(tree.isCheckbox());

		// without a root id: no root, the nodes in the order added; without checked nodes: no checkbox
		tree = new EasyUITree();
		tree.addTarget(a, CmsEnums.children);
		assertEquals(0, tree.getRootNodeArray().length);
		List<ITreeNode> nodes = tree.getRootNodeArrayOrNodes();
		// c comes before a, so the children added along with a are listed ahead of a itself.
		assertEquals("[C, A]", Arrays.asList(nodes.get(0).getText(), nodes.get(1).getText()).toString());
		assertFalse(tree.isCheckbox());
	}

	@Test
	public void nodeRefusedBeforeAddIsLeftOut() {
		SampleTree root = node("r", null, 0);
		SampleTree a = node("a", root, 1);
		EasyUITree tree = new EasyUITree() {
			@Override
			protected ITreeNode onBeforeAddNode(ITreeNode node) {
				// Returning null refuses the node; here only b is refused.
				return "b".equals(node.<SampleTree>getTarget().getId()) ? null : node;
			}
		};
		tree.setRootId("r");
		tree.addTarget(root);
		tree.addTarget(a);
		tree.addTarget(node("b", root, 1));
		// r and a are kept; b is left out.
		assertEquals(2, tree.getNodes().size());
	}
}
