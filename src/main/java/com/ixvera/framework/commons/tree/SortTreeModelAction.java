/*
 * Reorders sibling nodes by their sort value. sortNode finds the neighbour above or below through
 * QueryTreeModelAction, swaps the two sort values, separates them if they were equal and saves
 * both. buildSort gives a new node a sort value one step past its largest sibling.
 * QueryTreeModelAction uses the ordering helpers in turn, so the two objects must be wired to each
 * other before use.
 */
package com.ixvera.framework.commons.tree;

import com.ixvera.framework.domain.TreeEntity;

import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 排序编辑的实现
 */
@Component("sortTreeModelAction")
public class SortTreeModelAction extends TreeModelActionBase {
	/**
	 * Gap between the sort values of successive new nodes, which leaves room for the ±1 adjustment
	 * in fixEqualSort.
	 */
	private final static int SORT_STEP = 100;//排序递增值

	private QueryTreeModelAction queryTreeModelAction;

	public QueryTreeModelAction getQueryTreeModelAction() {
		return queryTreeModelAction;
	}

	public void setQueryTreeModelAction(QueryTreeModelAction queryTreeModelAction) {
		this.queryTreeModelAction = queryTreeModelAction;
	}

	/**
	 * 根据移动方向，进行节点移动
	 * 
	 * @param treeEntity 当前节点
	 * @param direction 移动方向 up，down
	 */
	public void sortNode(TreeEntity treeEntity, String direction) {
		TreeEntity currentNode = treeEntity;
		if (currentNode == null) {
			return;
		}

		// A node without a resolvable parent is never moved.
		TreeEntity parent = queryTreeModelAction.getParentByPCode(currentNode);
		if (parent == null) {
			return;
		}

		TreeEntity targetNode = null;
		// Any direction other than exactly up or down leaves targetNode null, so nothing is
		// changed or saved.
		boolean isUp = "up".equals(direction);
		boolean isDown = "down".equals(direction);

		if (isUp) {
			targetNode = queryTreeModelAction.getPreviousBySort(currentNode);
		}
		else if (isDown) {
			targetNode = queryTreeModelAction.getNextBySort(currentNode);
		}

		if (targetNode != null) {
			swapSortValue(currentNode, targetNode);
			// Runs after the swap. If both nodes had sort 300, the swap changes nothing, and
			// moving up sets the current node to 299 so it sorts ahead of the target. With 200 and
			// 100, the swap alone reorders them.
			fixEqualSort(currentNode, targetNode, (isUp ? -1 : 1));
			hibernateCommonDAO.updateMethod(targetNode);
			hibernateCommonDAO.updateMethod(currentNode);
		}
	}

	/**
	 * 移动排序
	 * 
	 * @param currentNode
	 * @param targetSortNode
	 */
	private void swapSortValue(TreeEntity currentNode, TreeEntity targetSortNode) {
		if (currentNode == null || targetSortNode == null) {
			return;
		}

		Integer sort = currentNode.getSort();
		currentNode.setSort(targetSortNode.getSort());
		targetSortNode.setSort(sort);
	}

	/**
	 * 按照 编号排列
	 * 
	 * @param childrens
	 * @return
	 */
	public List<TreeEntity> sortByCode(Collection<TreeEntity> childrens) {
		// Runs an HQL collection filter over the given children, where this stands for each
		// element, and returns them as a list in that order.
		return hibernateCommonDAO.createFilterMethod(childrens, "order by this.code").list();
	}

	public List<TreeEntity> sortBySort(Collection<TreeEntity> childrens) {
		return hibernateCommonDAO.createFilterMethod(childrens, "order by this.sort").list();
	}

	/**
	 * 处理排序相同的问题,默认只修改当前排序
	 * 
	 * @param currentNode 当前节点
	 * @param targetNode 目标节点
	 * @param step 移动方向，向上为 -1，向下为 1
	 */
	private void fixEqualSort(TreeEntity currentNode, TreeEntity targetNode, int step) {
		if (currentNode == null || targetNode == null) {
			return;
		}

		if (currentNode.getSort() != null && currentNode.getSort().equals(targetNode.getSort())) {
			currentNode.setSort(currentNode.getSort() + step);
		}
	}

	public void buildSort(TreeEntity treeEntity) {
		Integer newSort = SORT_STEP;
		TreeEntity parent = queryTreeModelAction.getParentByPCode(treeEntity);
		// Nodes without a parent, and nodes whose parent has no children, both get the base value
		// 100.
		if (parent == null) {
			treeEntity.setSort(newSort);
			return;
		}

		if (!parent.getChildren().isEmpty()) {
			List<TreeEntity> childrens = sortBySort(parent.getChildren());
			// The last element of the sort-ordered list carries the largest sort; a null there
			// counts as 0, giving 100. Example: a largest sort of 300 gives 400.
			TreeEntity maxSortTreeEntity = childrens.get(childrens.size() - 1);
			Integer maxSort = maxSortTreeEntity.getSort();

			if (maxSort == null) {
				maxSort = 0;
			}

			newSort = maxSort + SORT_STEP;
		}

		treeEntity.setSort(newSort);
	}

}
