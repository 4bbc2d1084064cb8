/*
 * Builds a four-node sample tree through the service before each test and checks how the service
 * assigns code, level, leaf and sort, and how moves, deletes, reordering, searches and parent
 * names follow from them. A node's code extends its parent's code, so moving a node rewrites its
 * whole subtree. Nodes are reread through get, so assertions see stored values rather than the
 * test's own objects.
 */
package com.ixvera.framework.commons.tree;

import static org.junit.Assert.*;

import com.ixvera.framework.QueryCallback;
import com.ixvera.framework.commons.TreeModelService;
import com.ixvera.framework.commons.query.Criteria;
import com.ixvera.framework.commons.query.Order;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.dao.DAOException;
import com.ixvera.framework.dao.HibernateCommonDAO;
import com.ixvera.framework.domain.TreeEntity;
import com.ixvera.framework.enums.CmsEnums;
import com.ixvera.framework.sample.SampleStatusTree;
import com.ixvera.framework.sample.SampleTree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The tree model service of the root context on H2. Each call runs in a transaction of its own, as
 * a controller's would; where a caller hands back a node it loaded, both run in one transaction.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
@SuppressWarnings({ "unchecked", "rawtypes" })
public class TreeModelServiceImplTest {
	@Resource
	private TreeModelService treeModelService;
	@Resource
	private HibernateCommonDAO hibernateCommonDAO;
	@Resource
	private PlatformTransactionManager transactionManager;

	private SampleTree root, a, b, c;

	/** Root "0" with a and b below it and c below a, added one by one, by parent id or code. */
	@Before
	public void tree() {
		for (String entity : new String[] { "SampleTree", "SampleStatusTree" }) {
			// In both sample tables, parent ids are cleared before the rows are deleted, so each
			// test starts from an empty tree.
			hibernateCommonDAO.executeUpdateMethod("update " + entity + " set parentId = null");
			hibernateCommonDAO.executeUpdateMethod("delete from " + entity);
		}
		root = root(new SampleTree());
		a = add(new SampleTree(), "a", null, root.getId());
		// b names its parent by code, while a and c name theirs by id; the service places the node
		// either way.
		b = add(new SampleTree(), "b", "0", null);
		c = add(new SampleTree(), "c", null, a.getId());
	}

	private <T extends TreeEntity> T root(T root) {
		root.setName("root");
		root.setLevel(0);
		// With no root stored yet, the root code is 0; the root is saved directly, so it never
		// gets a sort from addNode.
		assertEquals("0", treeModelService.buildCode(root));
		hibernateCommonDAO.saveMethod(root);
		return root;
	}

	private <T extends TreeEntity> T add(T node, String name, String parentCode, String parentId) {
		node.setName(name);
		node.setParentCode(parentCode);
		node.setParentId(parentId);
		// addNode fills code, level, leaf and sort from the parent, as the first test checks.
		treeModelService.addNode(node);
		return node;
	}

	private <T> T inTransaction(TransactionCallback<T> callback) {
		// The template opens one transaction around the callback and commits it.
		return new TransactionTemplate(transactionManager).execute(callback);
	}

	private <T extends TreeEntity> T get(T node) {
		// Rereads the node by class and id; gives null once the node has been deleted.
		return (T) treeModelService.getNode(node.getClass(), node.getId());
	}

	/** The node's code, level, leaf and sort. */
	private String state(TreeEntity node) {
		node = get(node);
		return node.getCode() + " " + node.getLevel() + " " + node.getLeaf() + " " + node.getSort();
	}

	/** The names of the nodes, sorted. */
	private static String names(Collection<? extends TreeEntity> nodes) {
		TreeSet<String> names = new TreeSet<String>();
		for (TreeEntity node : nodes) {
			names.add(node.getName());
		}
		return names.toString();
	}

	@Test
	public void addNodeAndUpdateNodeGiveCodeLevelLeafAndSort() {
		// root keeps code 0 with no sort; a is root code 0 plus two digits, 000, with sort 100; b
		// follows as 001 with sort 200; c is a's code plus three digits, 000000, at level 2; root
		// and a have children, so their leaf is 0.
		assertEquals("0 0 0 null", state(root));
		assertEquals("000 1 0 100", state(a));
		assertEquals("001 1 1 200", state(b));
		assertEquals("000000 2 1 100", state(c));

		SampleTree d = new SampleTree();
		d.setParentCode("0");
		// The explicit code 009 is kept, and d, as the third child, gets sort 300.
		treeModelService.addNode(d, "009");
		assertEquals("009 1 1 300", state(d));

		b.setParentCode("000");
		b.setParentId(a.getId());
		// Moving b under a gives it a's code plus 001 and level 2, while its sort of 200 is kept.
		treeModelService.updateNode(b);
		assertEquals("000001 2 1 200", state(b));

		// a is reread so the update carries its stored state; moving it under d rewrites c as
		// well, from 000000 to 009000000 at level 3, and c's parent code follows.
		SampleTree moved = get(a);
		moved.setParentCode("009");
		moved.setParentId(d.getId());
		treeModelService.updateNode(moved);
		assertEquals("009000 2 0 100", state(a));
		assertEquals("009000000 3 1 100", state(c));
		assertEquals("009000", get(c).getParentCode());
	}

	@Test
	public void buildCodeRefusesASecondRootAndAClassWithoutLevelCode() {
		// The anonymous TreeEntity subclass is the class without a level code.
		for (TreeEntity node : new TreeEntity[] { new SampleTree(), new TreeEntity() {
		} }) {
			try {
				treeModelService.buildCode(node);
				fail();
			} catch (DAOException e) {
				// Only the SampleTree fails with the fixed message, because root 0 already exists;
				// the other node fails with some other DAOException.
				assertEquals(node instanceof SampleTree, e.getMessage().equals("已经存在根节点"));
			}
		}
	}

	@Test
	public void deleteNodeRemovesTheSubtreeOrSetsRecordStatusZero() {
		// Ids are passed comma-separated; deleting a takes c with it, and the emptied root turns
		// leaf 1.
		assertEquals("[a, b]", names(treeModelService.deleteNode(SampleTree.class, a.getId() + "," + b.getId())));
		assertNull(get(a));
		assertNull(get(c));
		assertEquals(Integer.valueOf(1), get(root).getLeaf());

		root(new SampleStatusTree());
		SampleStatusTree x = add(new SampleStatusTree(), "apple", "0", null);
		SampleStatusTree y = add(new SampleStatusTree(), "apple pie", null, x.getId());
		Class statusTree = SampleStatusTree.class;
		// For SampleStatusTree, deleting x keeps the rows and sets recordStatus 0 on x and on its
		// descendant y.
		treeModelService.deleteNode(SampleStatusTree.class, x.getId());
		assertEquals(Integer.valueOf(0), get(x).getRecordStatus());
		assertEquals(Integer.valueOf(0), get(y).getRecordStatus());
		// The third argument filters by record status: nothing matches at 1, while at 0 the match
		// comes back with its ancestors.
		assertEquals("[]", names(treeModelService.searchTreeByName(statusTree, "pie", 1)));
		assertEquals("[apple, apple pie, root]", names(treeModelService.searchTreeByName(statusTree, "pie", 0)));
	}

	@Test
	public void sortNodeMovesAndNeighboursFollowSortOrCode() {
		final SampleTree d = add(new SampleTree(), "d", "0", null);
		// Down swaps a's sort 100 with the 200 of the next sibling b; up then swaps d's 300 with
		// the 200 of the previous sibling a.
		move(a, "down");
		assertEquals("{a=200, b=100, d=300}", sorts());
		move(d, "up");
		assertEquals("{a=300, b=100, d=200}", sorts());
		// by sort: b 100, d 200, a 300; by code: a 000, b 001, d 002
		assertEquals("[a, d, b, null]", inTransaction(new TransactionCallback<String>() {
			@Override
			public String doInTransaction(TransactionStatus status) {
				SampleTree a1 = get(a);
				List<String> names = new ArrayList<String>();
				for (TreeEntity node : new TreeEntity[] { treeModelService.getNextBySort(get(d)), treeModelService.getPreviousBySort(a1),
						treeModelService.getNextByCode(a1), treeModelService.getPreviousByCode(a1) }) {
					names.add(node == null ? null : node.getName());
				}
				return names.toString();
			}
		}));
	}

	private void move(final SampleTree node, final String direction) {
		inTransaction(new TransactionCallback<Object>() {
			@Override
			public Object doInTransaction(TransactionStatus status) {
				// The node is reread inside the transaction that sorts it.
				treeModelService.sortNode(get(node), direction);
				return null;
			}
		});
	}

	/** The root's children by name, with their sorts. */
	private String sorts() {
		TreeMap<String, Integer> sorts = new TreeMap<String, Integer>();
		for (SampleTree node : treeModelService.<SampleTree> getChildren(SampleTree.class, root.getId())) {
			sorts.put(node.getName(), node.getSort());
		}
		return sorts.toString();
	}

	@Test
	public void pathsSearchesAndParents() {
		assertEquals("[a, c]", names(treeModelService.getPaths(SampleTree.class, c.getId())));
		SampleTree e = new SampleTree();
		e.setName("e");
		e.setParentId(c.getId());
		// e is saved through the DAO with only a name and a parent id, and its path is listed from
		// the root down to e.
		hibernateCommonDAO.saveMethod(e);
		assertEquals(Arrays.asList(root.getId(), a.getId(), c.getId(), e.getId()), ids(treeModelService.getPaths(SampleTree.class, e.getId())));

		// A name search returns the matches together with their ancestors up to the root, so c
		// brings a and root.
		assertEquals("[a, c, root]", names(treeModelService.searchTreeByName(SampleTree.class, "c")));
		assertEquals("[]", names(treeModelService.searchTreeByName(SampleTree.class, "zz")));
		assertEquals("[a, c, root]", names(treeModelService.searchTreeByName((Class) SampleTree.class, "c", 1)));
		Query byB = Query.create(SampleTree.class).add(Criteria.eq("name", "b"));
		Query byC = Query.create(SampleTree.class).add(Criteria.eq("name", "c"));
		// The matches of both queries are merged with their ancestors, and with a null code the
		// root is included.
		assertEquals("[a, b, c, root]", names(treeModelService.searchTree(null, byB, byC)));
		// Code 000 bounds the result to a's subtree, so root is left out.
		assertEquals("[a, c]", names(treeModelService.searchTree("000", byC)));
		List<SampleTree> cs = Arrays.asList(get(c));
		assertEquals("[a, c, root]", names(treeModelService.fetchTreeParents(cs)));
		// fetchTreeParents adds ancestors in the same way, with the code again bounding them.
		assertEquals("[a, c]", names(treeModelService.fetchTreeParents(cs, "000")));
	}

	private static List<String> ids(List<? extends TreeEntity> nodes) {
		List<String> ids = new ArrayList<String>();
		for (TreeEntity node : nodes) {
			ids.add(node.getId());
		}
		return ids;
	}

	@Test
	public void getNodeAndChildren() {
		SampleTree plain = treeModelService.getNodeByCode(SampleTree.class, "000");
		assertEquals(a.getId(), plain.getId());
		// A plain load leaves the lazy children collection unfetched.
		assertFalse(Hibernate.isInitialized(plain.getChildren()));
		// With CmsEnums.children the children are fetched, so they can be read after the service's
		// transaction ends.
		assertEquals("[c]", names(treeModelService.<SampleTree> getNode(SampleTree.class, a.getId(), CmsEnums.children).getChildren()));
		assertEquals("[c]", names(treeModelService.<SampleTree> getNodeByCode(SampleTree.class, "000", CmsEnums.children).getChildren()));

		assertEquals("[a, b]", names(treeModelService.getChildren(SampleTree.class, root.getId())));
		// c2 goes under a by code, so a now has two children.
		add(new SampleTree(), "c2", "000", null);
		List<SampleTree> children = treeModelService.getChildren(SampleTree.class, root.getId(), new QueryCallback() {
			@Override
			public void execute(Query query) {
				// The callback adds a descending code order, so b at 001 comes before a at 000.
				query.addOrder(Order.desc("code"));
			}
		});
		assertEquals("[b, a]", Arrays.asList(children.get(0).getName(), children.get(1).getName()).toString());
		assertEquals(2, children.size());
		// The children of the listed nodes come back loaded, so a shows c and c2.
		assertEquals("[c, c2]", names(children.get(1).getChildren()));
	}

	@Test
	public void updateParentNames() {
		SampleTree renamed = get(a);
		renamed.setName("A");
		hibernateCommonDAO.updateMethod(renamed);
		// a is renamed through the DAO alone; the service then copies the new name into c's parent
		// name.
		treeModelService.updateParentNameOfChildren(SampleTree.class, a.getId());
		assertEquals("A", get(c).getParentName());
		// updateParentName fills b's parent name from its parent, root.
		treeModelService.updateParentName(SampleTree.class, b.getId());
		assertEquals("root", get(b).getParentName());
	}
}
