/*
 * Static helpers for entity lists and trees: find by id, sort in place by sort or code with nulls
 * first, and build trees from flat collections. initTree expects the parent and children links to
 * be set already and only picks a root. getNodeProxyRoot wraps each entity in a NodeProxy keyed by
 * its code, links the proxies through parentCode, returns the proxy for rootCode and sorts every
 * child list by sort. The private tree method links the entities themselves the same way.
 */
package com.ixvera.framework.domain;

import com.ixvera.framework.NodeProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;

public abstract class EntityUtils {

	/**
	 * 通过Id查找实体对象
	 * 
	 * @param entities
	 *            实体集合
	 * @param id
	 *            主键ID
	 * @return 返回找到的实体对象，如果没有找到，返回null
	 */
	public static <T extends Entity> T findById(List<T> entities, String id) {
		// A null id matches the first entity whose id is null; otherwise equals is called on the
		// string, so only an entity whose id is an equal String matches.
		if (entities == null || entities.isEmpty()) {
			return null;
		}
		if (id == null) {
			for (T entity : entities) {
				if (entity.getId() == null) {
					return entity;
				}
			}
		} else {
			for (T entity : entities) {
				if (id.equals(entity.getId())) {
					return entity;
				}
			}
		}
		return null;
	}

	/**
	 * The first entity whose code equals rootCode ends the scan. Otherwise the parentless entity
	 * with the smallest code wins, a null code ranking first; e.g. codes "02" and "01" give "01".
	 * An empty collection gives null.
	 */
	private static TreeEntity getRootNode(Collection<? extends TreeEntity> treeEntities, String rootCode) {
		TreeEntity root = null;
		List<TreeEntity> roots = new ArrayList<TreeEntity>();
		for (TreeEntity treeEntity : treeEntities) {
			// 查找编码为rootCode的当作根节点
			if (rootCode != null && rootCode.equals(treeEntity.getCode())) {
				root = treeEntity;
				// 已经找到根结节，不再继续查找
				break;
			} else if (treeEntity.getParent() == null) {
				roots.add(treeEntity);
			}
		}
		// 未找到时取无父节点中编码最小的
		if (root == null && !roots.isEmpty()) {
			if (roots.size() == 1) {
				root = roots.get(0);
			} else {
				EntityUtils.sortByCode(roots);
				root = roots.get(0);
			}
		}
		return root;
	}

	/**
	 * Only walks every descendant through getChildren and changes nothing, so the tree must
	 * already be linked.
	 */
	private static void initChildren(TreeEntity treeEntity) {
		if (treeEntity == null) {
			return;
		}
		Collection<TreeEntity> children = treeEntity.getChildren();
		if (children == null || children.isEmpty()) {
			return;
		}
		for (TreeEntity entity : children) {
			initChildren(entity);
		}
	}

	/**
	 * 初使化树结节
	 * <p>
	 * 定义编码为0的为根节点
	 * 
	 * @param treeEntities
	 * @return
	 */
	public static TreeEntity initTree(Collection<? extends TreeEntity> treeEntities) {
		return initTree(treeEntities, "0");
	}

	/**
	 * 初使化树结节
	 * 
	 * @param treeEntities
	 * @param rootCode
	 *            根节点编码,如果找不到该编码的节点,取父节点为null的节点为根节点
	 * @return
	 */
	public static TreeEntity initTree(Collection<? extends TreeEntity> treeEntities, String rootCode) {
		TreeEntity root = getRootNode(treeEntities, rootCode);
		if (root != null) {
			initChildren(root);
		}
		return root;
	}

	/**
	 * A null parentCode leaves the node untouched; a code missing from the map sets its parent to
	 * null, and a parent that is found gets the node added as a child.
	 */
	private static void setParent(Map<String, TreeEntity> map, TreeEntity treeEntity) {
		String parentCode = treeEntity.getParentCode();
		TreeEntity parent = null;
		if (parentCode != null) {
			parent = map.get(parentCode);
			treeEntity.setParent(parent);
			if (parent != null) {
				parent.addChild(treeEntity);
			}
		}
	}

	/**
	 * 初使化树结节，转为NodeProxy对象
	 * <p>
	 * 定义编码为0的为根节点
	 * 
	 * @param treeEntities
	 * @return
	 */
	public static NodeProxy getNodeProxyRoot(Collection<? extends TreeEntity> treeEntities) {
		return getNodeProxyRoot(treeEntities, "0");
	}

	/**
	 * 初使化树结节，转为NodeProxy对象
	 * 
	 * @param treeEntities
	 * @param rootCode
	 *            根节点编码
	 * @return
	 */
	public static NodeProxy getNodeProxyRoot(Collection<? extends TreeEntity> treeEntities, String rootCode) {
		// Keyed by code in input order; with duplicate codes the later proxy replaces the earlier
		// one, which then gets no parent or children.
		Map<String, NodeProxy> treeEntityMap = new LinkedHashMap<String, NodeProxy>();
		NodeProxy nodeProxy = null;
		for (TreeEntity treeEntity : treeEntities) {
			nodeProxy = new NodeProxy();
			nodeProxy.setTarget(treeEntity);
			nodeProxy.setId(treeEntity.getCode());
			nodeProxy.setParentId(treeEntity.getParentCode());
			treeEntityMap.put(nodeProxy.getId(), nodeProxy);
		}
		for (Map.Entry<String, NodeProxy> entry : treeEntityMap.entrySet()) {
			setParent(treeEntityMap, entry.getValue());
		}
		// No fallback here: a rootCode absent from the codes returns null.
		NodeProxy root = treeEntityMap.get(rootCode);

		// 排序
		sortNodeProxySortable(root);

		return root;
	}

	/**
	 * Sorting stops at any node whose own target is not Sortable, which leaves that node's subtree
	 * unsorted; children are cast to Sortable, and null sorts come first.
	 */
	private static void sortNodeProxySortable(NodeProxy root) {
		if (root == null || root.getChildren().isEmpty()) {
			return;
		}
		if (!(root.getTarget() instanceof Sortable)) {
			return;
		}
		Collections.sort(root.getChildren(), new Comparator<NodeProxy>() {
			@Override
			public int compare(NodeProxy o1, NodeProxy o2) {
				Sortable sort1 = (Sortable) o1.getTarget();
				Sortable sort2 = (Sortable) o2.getTarget();
				if (sort1.getSort() == null) {
					return sort2.getSort() == null ? 0 : -1;
				}
				if (sort2.getSort() == null) {
					return 1;
				}
				return sort1.getSort().intValue() - sort2.getSort().intValue();
			}
		});
		for (NodeProxy child : root.getChildren()) {
			sortNodeProxySortable(child);
		}
	}

	private static void setParent(Map<String, NodeProxy> map, NodeProxy nodeProxy) {
		String parentId = nodeProxy.getParentId();
		NodeProxy parent = null;
		if (parentId != null) {
			parent = map.get(parentId);
			nodeProxy.setParent(parent);
			if (parent != null) {
				parent.addChild(nodeProxy);
			}
		}
	}

	/**
	 * 按sort字段排序<br>
	 * null值排在最前面<br>
	 * 升序排序
	 * 
	 * @param sortableEntities
	 */
	public static void sortBySort(List<? extends Sortable> sortableEntities) {
		// e.g. sorts [3, null, 1] into [null, 1, 3].
		if (sortableEntities == null || sortableEntities.isEmpty()) {
			return;
		}
		Collections.sort(sortableEntities, new Comparator<Sortable>() {
			@Override
			public int compare(Sortable o1, Sortable o2) {
				if (o1.getSort() == null) {
					return o2.getSort() == null ? 0 : -1;
				}
				if (o2.getSort() == null) {
					return 1;
				}
				return o1.getSort() - o2.getSort();
			}
		});
	}

	/**
	 * 按code字段排序<br>
	 * null值排在最前面<br>
	 * 升序排序
	 * 
	 * @param codeableEntities
	 */
	public static void sortByCode(List<? extends LevelCodeable> codeableEntities) {
		if (codeableEntities == null || codeableEntities.isEmpty()) {
			return;
		}
		Collections.sort(codeableEntities, new Comparator<LevelCodeable>() {
			@Override
			public int compare(LevelCodeable o1, LevelCodeable o2) {
				if (o1.getCode() == null) {
					return o2.getCode() == null ? 0 : -1;
				}
				if (o2.getCode() == null) {
					return 1;
				}
				// String order, so code "10" sorts before "9".
				return o1.getCode().compareTo(o2.getCode());
			}
		});
	}

	private static TreeEntity tree(Collection<? extends TreeEntity> treeEntities) {
		return tree(treeEntities, "0");
	}

	/**
	 * Unlike getNodeProxyRoot, falls back to getRootNode when no entity has rootCode as its code.
	 */
	private static TreeEntity tree(Collection<? extends TreeEntity> treeEntities, String rootCode) {
		TreeEntity root = null;

		Map<String, TreeEntity> treeEntityMap = new LinkedHashMap<String, TreeEntity>();
		for (TreeEntity treeEntity : treeEntities) {
			treeEntityMap.put(treeEntity.getCode(), treeEntity);

		}
		for (Map.Entry<String, TreeEntity> entry : treeEntityMap.entrySet()) {
			setParent(treeEntityMap, entry.getValue());
		}
		root = treeEntityMap.get(rootCode);
		if (root == null) {
			root = getRootNode(treeEntities, rootCode);
		}
		return root;

	}

	/**
	 * 判断是否已被加载
	 * 
	 * @param entity
	 * @return
	 */
	public static boolean isInitialized(Object entity) {
		// Hibernate reports true for any object that is not an uninitialized lazy proxy or
		// collection.
		return Hibernate.isInitialized(entity);
	}
}
