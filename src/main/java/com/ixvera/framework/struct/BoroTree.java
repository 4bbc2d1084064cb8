/*
 * Builds a tree of TreeNode objects from an Adapter's data objects on first access and caches the
 * result. Each getter calls buildNodes. It asks the adapter for a node per object, fills it and
 * registers it with the TreeBuilder, then copies the builder's full and root node lists. create()
 * leaves the adapter unset, so setAdapter must be called before any getter.
 */
package com.ixvera.framework.struct;

import com.ixvera.framework.struct.builder.DefaultTreeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Boro树结构
 */
public class BoroTree {
	//表示是否按照树的结构组织成父子关系树
	private boolean wasBuilded = false;
	private String type;
	
	/**
	 * 获取树的所有子孙节点
	 * @return
	 */
	public Collection<TreeNode> getAllNodes() {
		buildNodes();
		return allNodes;
	}

	/**
	 * Package-private so outside code goes through the create factories, which install a
	 * DefaultTreeBuilder.
	 */
	BoroTree() {

	}

	public static BoroTree create() {
		BoroTree tree = new BoroTree();
		tree.treeBuilder = new DefaultTreeBuilder();
		return tree;
	}

	public static BoroTree create(Adapter adapter) {
		BoroTree tree = new BoroTree();
		tree.treeBuilder = new DefaultTreeBuilder();
		tree.adapter = adapter;
		return tree;
	}

	/**
	 * 获取此树的所有根节点
	 * @return 此树的所有根节点
	 * @see #getFirstNode()
	 */
	public Collection<TreeNode> getNodes() {
		buildNodes();
		return nodes;
	}

	/**
	 * 获取此树的第一个根节点<br>
	 * 通常在一个点树中只有一个根节点
	 * @return 此树中的第一个根节点
	 */
	public Object getFirstNode() {
		buildNodes();
		if (nodes.isEmpty()) {
			return null;
		}
		return nodes.get(0);
	}

	/**
	 * 构造父子关系树
	 */
	private final void buildNodes() {
		// Once built, later changes to the adapter or builder are not reflected.
		if (!wasBuilded) { // 如果已经构造过不用再次构造
			if (treeBuilder == null) {
				throw new RuntimeException("请配置树的构建器");
			}
			
			List<Object> objects = adapter.getObjects();//获取数据对象

			// An empty list returns without marking the tree built, so the empty lists are
			// returned and a later call tries again.
			if (objects.isEmpty()) {
				return;
			}

			// Runs before node creation, so a subclass that reorders the adapter's list changes
			// registration order.
			doSortObjects();

			TreeNode treeNode = null;
			for (Object object : objects) {
				treeNode = adapter.getTreeNode(object);
				if(treeNode == null){
					throw new RuntimeException("请在适配器中创建节点对象");
				}

				adapter.setAttribute(treeNode, object); //取得节点对象和数据对象,并在里面设置属性

				// Ids are checked only after setAttribute, so the adapter must set one. A missing
				// name takes the id, e.g. id "7" shows text "7".
				if (treeNode.getId() == null) { // 必须确保有ID
					throw new RuntimeException("节点ID不能为空,所绑定的数据对象为:" + object);
				}
				if (treeNode.getText() == null) { // 如果没有设置名称则缺省使用ID作为名称
					treeNode.setText(treeNode.getId());
				}
				treeNode.setObject(object);
				treeBuilder.registerNode(treeNode);
			}

			allNodes = treeBuilder.getAllNodes();
			nodes = treeBuilder.getNodes();

			wasBuilded = true;
		}
	}

	/**
	 * 用以排除不需要放进树里面的节点,默认此函数返回原对象
	 * 
	 * @param object 还没封装进tree的对象
	 * @return 此树要包含的对象
	 */
	protected Object onBeforeAddObject(Object object) {
		return object;
	}

	/**
	 * 此方法在buildNodes中被调用，在建树之前会被调用，设置树的排序字段，例如 sort by name asc，此方法是交给继承类做为扩展用<br>
	 * 子类应该通过继承doSortObjects()方法来排序对象
	 */
	protected void doSortObjects() {

	}

	/**
	 * @param treeNode
	 *            已经封装好的树节点对象,键为对象的ID
	 * @param object
	 *            原对象
	 */
	protected void doSetNodeProperty(TreeNode treeNode, Object object) {

	}
	
	public Adapter getAdapter() {
		return adapter;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
	}
	
	private Adapter adapter;//数据对象
	//所有节点
	protected List<TreeNode> allNodes = new ArrayList<TreeNode>(0);
	//根节点
	protected List<TreeNode> nodes = new ArrayList<TreeNode>(0);
	//树构造器
	protected TreeBuilder treeBuilder;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public TreeBuilder getTreeBuilder() {
		return treeBuilder;
	}

	public void setTreeBuilder(TreeBuilder treeBuilder) {
		this.treeBuilder = treeBuilder;
	}

}
