/*
 * Builds a tree of ITreeNode objects from added Identify targets, assembling lazily on the first
 * getNodes or getRootNode call. Assembly turns each target into a node through the node factory
 * and the subclass hooks, sorts the nodes if a sorter is set, links each node to the node whose id
 * equals its parent id, and picks the root by rootId. Results are cached behind the assembled
 * flag, so targets added later appear only after reAssembled() is called. Subclasses fill in node
 * properties in setNodeProperty.
 */
package com.ixvera.framework.ui;

import com.ixvera.framework.Identify;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractTree implements ITree, Serializable {
	/** 允许出现重复 */
	private boolean repeatEnable = true;

	/** 排序器 */
	private Comparator<ITreeNode> sorter = null;

	/** 树节点工厂 */
	private ITreeNodeFactory treeNodeFactory = null;

	/** 对象集合 */
	private List<Identify> targets = new ArrayList<Identify>();

	/** 有序的树节点列表 */
	private List<ITreeNode> nodes = new ArrayList<ITreeNode>();

	/** 树节点ID映射 */
	private Map<Object, ITreeNode> idMap = new HashMap<Object, ITreeNode>();

	/** 树根节点ID */
	private Object rootId = null;

	/** 树根节点 */
	private ITreeNode rootNode = null;

	/** 已组装标示 */
	private boolean assembled = false;

	/** 耗时 */
	private long timeCost = 0;

	/**
	 *
	 *
	 * <p/>
	 * 构造方法
	 */
	public AbstractTree() {
		// initialize() runs inside this constructor, before any subclass field initializers, so an
		// override cannot rely on subclass fields set in their declarations.
		super();
		initialize();
	}

	public <M extends Identify> void addTarget(M target) {
		if (null != target) {
			// Null targets are skipped, and onBeforeAddTarget may swap the target or veto it by
			// returning null.
			target = onBeforeAddTarget(target);
			if (null != target) {
				targets.add(target);
				onAfterAddTarget(target);
			}
		}
	}

	public <M extends Identify> void addTargets(Collection<M> targets) {
		if (null != targets) {
			Identify target = null;
			Iterator<M> it = targets.iterator();
			while (it.hasNext()) {
				target = it.next();
				addTarget(target);
			}
		}
	}

	protected void sortNodes(List<ITreeNode> nodes) {

	}

	private final ITreeNode addTreeNode(ITreeNode node) {
		node = onBeforeAddNode(node);
		if (null == node) {
			return null;
		}
		setNodeProperty(node);
		onAfterAddNode(node);

		return node;
	}

	/**
	 * 设置已组装
	 * 
	 * @param assembled
	 */
	private void assemble(boolean assembled) {
		this.assembled = assembled;
	}

	/**
	 * 组装节点
	 */
	private void assembleNodes() {
		// 如果未组装则实行组装
		if (!isAssembled()) {
			// timeCost first holds the start time in milliseconds and then becomes the elapsed
			// time. An empty target list still updates it, since the early return happens inside
			// doAssembleNodes.
			timeCost = System.currentTimeMillis();
			doAssembleNodes();
			timeCost = System.currentTimeMillis() - timeCost;
		}
	}

	/**
	 * 耗时
	 * 
	 * @return
	 */
	public long getTimeCost() {
		return timeCost;
	}

	/**
	 * 构建节点树
	 */
	private final void buildNodes() {
		List<ITreeNode> nodes = null;
		// The filtered list limits only the linking below; this.nodes, which getNodes returns,
		// keeps every node. idMap keeps the last node put for each id, so with repeats disabled
		// and two nodes with id 7, only the later one is linked under its parent.
		if (isRepeatEnable()) {
			nodes = new ArrayList<ITreeNode>(this.nodes);// 全部节点集合
		} else {
			nodes = new ArrayList<ITreeNode>(this.idMap.size());
			for (ITreeNode node : this.nodes) {
				if (this.idMap.get(node.getId()) == node) {
					nodes.add(node);
				}
			}
		}
		ITreeNode parent = null;
		for (ITreeNode node : nodes) {
			// 设置各个节点的子节点
			if (node.getParentId() != null) {
				// The lookup uses the key's equals, so a node whose id is Long 5 is not found for
				// the String parent id "5". Nodes whose parent is not found stay unlinked.
				parent = idMap.get(node.getParentId());
				if (null != parent) {
					parent.addChild(node);
				}
			}
		}

		// 设置树根节点
		Object rootId = getRootId();
		if (null != rootId) {
			setRootNode(idMap.get(rootId));
		}
	}

	/**
	 * 使用排序器构建节点排序
	 */
	private void buildSort() {
		if (null != sorter) {
			// Sorting happens before linking, so children are added to each parent in sorter
			// order.
			Collections.sort(nodes, sorter);
		}
	}

	/**
	 * 构建目标为节点集合
	 */
	private void buildTargetToNodes() {
		List<ITreeNode> useNodes = new ArrayList<ITreeNode>();
		Map<Object, ITreeNode> useIdMap = new HashMap<Object, ITreeNode>();
		ITreeNode node = null;
		for (Identify target : targets) {
			node = addTreeNode(createTreeNode(target));
			if (null == node) {
				continue;
			}
			useNodes.add(node);
			// A later node with the same id replaces the earlier one in the map, though both stay
			// in the list.
			useIdMap.put(node.getId(), node);
		}

		this.nodes = useNodes;
		this.idMap = useIdMap;
	}

	/**
	 *
	 * <p/>
	 * 创建树节点
	 */
	public ITreeNode createTreeNode(Identify target) {
		return getTreeNodeFactory().create(target);
	}

	/**
	 * 实际执行组装节点
	 */
	private final void doAssembleNodes() {
		// With no targets, assembly stops here and assembled stays false. Each later getter call
		// then tries again and returns the previous node list and root.
		if (targets.isEmpty())
			return;

		onBeforeAssemble(targets);

		// 重新设置已组装状态
		assemble(false);

		// 构建目标为节点集合
		buildTargetToNodes();

		// 构建树节点排序
		buildSort();

		// 构建节点树
		buildNodes();

		// 设置已组装
		assemble(true);

		onAfterAssemble(targets, nodes, rootNode);
	}

	@Override
	public final List<ITreeNode> getNodes() {
		assembleNodes();
		return nodes;
	}

	/**
	 * 获取树根节点标示
	 * 
	 * @return 树根节点标示
	 */
	public final Object getRootId() {
		return rootId;
	}

	@Override
	public final ITreeNode getRootNode() {
		assembleNodes();
		return rootNode;
	}

	/**
	 * 获取排序器
	 * 
	 * @return 排序器
	 */
	public Comparator<ITreeNode> getSorter() {
		return sorter;
	}

	/**
	 * 获取树节点工厂
	 * 
	 * @return 树节点工厂
	 */
	@Override
	public ITreeNodeFactory getTreeNodeFactory() {
		// The default TreeNodeFactory is created on first use unless one was set.
		if (null == treeNodeFactory) {
			treeNodeFactory = new TreeNodeFactory();
		}
		return treeNodeFactory;
	}

	/**
	 * 初始化
	 * <p/>
	 */
	protected void initialize() {

	}

	protected abstract Object getNodeParentId(Identify target);

	protected Object getNodeId(Identify target) {
		return target.getId();
	}

	/**
	 * 是否允许重复
	 * 
	 * @return
	 */
	public boolean isRepeatEnable() {
		return repeatEnable;
	}

	/**
	 * 存在
	 * 
	 */
	protected boolean contains(String id) {
		// idMap is filled only by assembly, so this reports false for every id until getNodes or
		// getRootNode has run.
		return idMap.containsKey(id);
	}

	/**
	 * 是否已组装
	 * 
	 * @return
	 */
	private boolean isAssembled() {
		return assembled;
	}

	/**
	 * 在添加节点之后
	 * 
	 * @param node
	 */
	protected void onAfterAddNode(ITreeNode node) {

	}

	/**
	 * 在添加对象成功后
	 * 
	 * @param target
	 */
	protected <M extends Identify> void onAfterAddTarget(M target) {

	}

	/**
	 * 在组装成功后
	 * 
	 * @param targets
	 */
	protected void onAfterAssemble(List<Identify> targets,
								   List<ITreeNode> nodes, ITreeNode rootNode) {

	}

	/**
	 * 在添加至树节点之前
	 * 
	 * @param node
	 * @return
	 */
	protected ITreeNode onBeforeAddNode(ITreeNode node) {
		return node;
	}

	/**
	 * 在添加对象之前
	 * 
	 * @param target
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <M extends Identify> M onBeforeAddTarget(M target) {
		return target;
	}

	/**
	 * 在组装之前
	 */
	protected void onBeforeAssemble(List<Identify> targets) {

	}

	/**
	 * 重新设置已组装
	 * <p/>
	 */
	protected void reAssembled() {
		assemble(false);
	}

	/**
	 * 设置节点属性, 子类负责属性设置，切勿在此调用 addTreeNode(ITreeNode node)
	 * 
	 * @param node
	 */
	protected abstract void setNodeProperty(ITreeNode node);

	/**
	 * 设置树根节点标示
	 * 
	 * @param rootId
	 *            树根节点标示
	 */
	public final void setRootId(Object rootId) {
		this.rootId = rootId;
	}

	/**
	 * 设置树根节点
	 * 
	 * @param rootNode
	 *            树根节点
	 */
	public void setRootNode(ITreeNode rootNode) {
		this.rootNode = rootNode;
	}

	/**
	 * 设置排序器
	 * 
	 * @param sorter
	 *            排序器
	 */
	public void setSorter(Comparator<ITreeNode> sorter) {
		this.sorter = sorter;
	}

	/**
	 * 设置树节点工厂
	 * 
	 * @param treeNodeFactory 树节点工厂
	 */
	public void setTreeNodeFactory(ITreeNodeFactory treeNodeFactory) {
		this.treeNodeFactory = treeNodeFactory;
	}

	/**
	 * 设置重复可用参数
	 * 
	 * @param repeatEnable
	 */
	public void setRepeatEnable(boolean repeatEnable) {
		this.repeatEnable = repeatEnable;
	}

}
