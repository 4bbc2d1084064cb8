/*
 * Reads tree nodes for navigation. It resolves a node's parent from its parentCode, orders the
 * parent's children by code or by sort through the SortTreeModelAction, and picks the neighbour at
 * a fixed offset in that order. It also loads single nodes by id or code, optionally join-fetching
 * their children, and loads the ancestor set for a list of nodes in one code IN query. All queries
 * go through the hibernateCommonDAO inherited from TreeModelActionBase, so that DAO and
 * sortTreeModelAction must be set before the sibling methods run.
 */
package com.ixvera.framework.commons.tree;

import com.ixvera.framework.codec.LevelCodeBuilder;
import com.ixvera.framework.dao.hql.HQuery;
import com.ixvera.framework.domain.TreeEntity;
import com.ixvera.framework.enums.CmsEnums;
import com.ixvera.framework.utils.Assert;
import com.ixvera.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * TreeView 数据库读取操作
 */
@Component("queryTreeModelAction")
public class QueryTreeModelAction extends TreeModelActionBase {

    /**
     * Offset added to the current node's index in siblings to reach the following sibling.
     */
    private static final int NEXT_INDEX = 1;

    /**
     * Offset that steps back one place; at index 0 it gives -1, which siblings treats as no
     * sibling.
     */
    private static final int PREVIOUS_INDEX = -1;

    /**
     * Orders a parent's children for the sibling lookups; this class and SortTreeModelAction refer
     * to each other, wired by setters.
     */
    private SortTreeModelAction sortTreeModelAction;

    /**
     * 返回指定结点的同一层的同胞结点按照code排序下的下一个兄弟
     *
     * @param treeEntity
     * @return
     */
    public TreeEntity getNextByCode(TreeEntity treeEntity) {
        // A node with no parentCode, or whose parent row is not found, gets null instead of a
        // search among top-level nodes.
        TreeEntity parent = getParentByPCode(treeEntity);
        if (parent == null) {
            return null;
        }

        // The children are ordered by code through a collection filter before the neighbour is
        // picked, so the result follows code order, not the collection's own order.
        List<TreeEntity> childrens = sortTreeModelAction.sortByCode(parent.getChildren());
        return siblings(treeEntity, childrens, NEXT_INDEX);
    }

    /**
     * 返回指定结点的同一层的同胞结点按照code排序下的上一个兄弟
     *
     * @param treeEntity
     * @return
     */
    public TreeEntity getPreviousByCode(TreeEntity treeEntity) {
        TreeEntity parent = getParentByPCode(treeEntity);
        if (parent == null) {
            return null;
        }

        List<TreeEntity> childrens = sortTreeModelAction.sortByCode(parent.getChildren());
        return siblings(treeEntity, childrens, PREVIOUS_INDEX);
    }

    /**
     * 返回指定结点的同一层的同胞结点按照sort排序下的下一个兄弟
     *
     * @param treeEntity
     * @return
     */
    public TreeEntity getNextBySort(TreeEntity treeEntity) {
        TreeEntity parent = getParentByPCode(treeEntity);
        if (parent == null) {
            return null;
        }

        List<TreeEntity> childrens = sortTreeModelAction.sortBySort(parent.getChildren());
        return siblings(treeEntity, childrens, NEXT_INDEX);
    }

    /**
     * 根据树约定的parentCode 属性找到指定节点的父节点
     *
     * @param treeEntity
     * @return
     */
    public TreeEntity getParentByPCode(TreeEntity treeEntity) {
        // Only parentCode is used; a parent object already attached to the node is ignored here.
        String parentCode = treeEntity.getParentCode();

        if (parentCode == null) {
            return null;
        }

        // Queries the node's own runtime class for rows whose code equals parentCode and keeps the
        // first result, so with duplicate codes the first row returned wins.
        return (TreeEntity) hibernateCommonDAO.findByQueryMethod(//
                HQuery.froms(treeEntity.getClass())//
                        .eq("code", parentCode)//
        ).getFirstResult();
    }

    /**
     * 返回指定结点的同一层的同胞结点按照sort排序下的上一个兄弟
     *
     * @param treeEntity
     * @return
     */
    public TreeEntity getPreviousBySort(TreeEntity treeEntity) {
        TreeEntity parent = getParentByPCode(treeEntity);

        if (parent == null) {
            return null;
        }

        List<TreeEntity> childrens = sortTreeModelAction.sortBySort(parent.getChildren());
        return siblings(treeEntity, childrens, PREVIOUS_INDEX);
    }

    public SortTreeModelAction getSortTreeModelAction() {
        return sortTreeModelAction;
    }

    public void setSortTreeModelAction(SortTreeModelAction sortTreeModelAction) {
        this.sortTreeModelAction = sortTreeModelAction;
    }

    /**
     * 根据指定的筛选方式获取结点的兄弟节点，偏移量0，返回本身，偏移量1，返回下一个节点。
     *
     * @param currentNode
     * @param treeEntities
     * @param shifting     偏移值：偏移方向 0,-1,1
     * @return
     */
    public TreeEntity siblings(TreeEntity currentNode, List<TreeEntity> treeEntities, int shifting) {

        // A null list means no sibling; an empty list skips the loop and also returns null.
        if (treeEntities == null) {
            return null;
        }

        TreeEntity targetSortNode = null;

        int targetIndex = -1;

        int size = treeEntities.size();

        TreeEntity temp = null;

        for (int i = 0; i < size; i++) {
            temp = treeEntities.get(i);

            // Compares references, not equals, so currentNode must be the very instance held in
            // the list; an equal copy is not found and the result is null.
            if (temp == currentNode) {
                targetIndex = i + shifting;
                break;
            }
        }

        // Example: list [A, B, C], current B, shifting 1 gives index 2 and returns C; current A
        // with -1 gives -1 and current C with 1 gives 3, both out of range, so null.
        if (targetIndex > -1 && targetIndex < treeEntities.size()) {
            targetSortNode = treeEntities.get(targetIndex);
        }

        return targetSortNode;
    }

    /**
     * 获取不能为空的上级
     *
     * @param treeEntity
     */
    public TreeEntity getSafeParent(TreeEntity treeEntity) {
        // The in-memory parent is preferred; only when it is missing is it looked up by parentCode
        // and stored back on the node, so later calls skip the query.
        TreeEntity parent = treeEntity.getParent();

        if (parent == null) {
            parent = getParentByPCode(treeEntity);
            treeEntity.setParent(parent);
        }

        // Fails through Assert.notNull when neither the reference nor the parentCode lookup yields
        // a parent.
        Assert.notNull(parent, "父节点不能为空");

        return parent;
    }

    @SuppressWarnings("unchecked")
    public <M extends TreeEntity> List<M> fetchTreeParents(Class<M> entityClass, List<M> treeEntityList) {

        if (treeEntityList == null || treeEntityList.isEmpty()) {
            return new ArrayList<>();
        }

        // Without a class, the first element's runtime class decides which entity is queried, so
        // all elements are expected to share it.
        if (entityClass == null) {
            entityClass = (Class<M>) treeEntityList.get(0).getClass();
        }

        // A set, so codes derived from several nodes go into the IN clause only once.
        Set<String> parentCode = new HashSet<String>();

        TreeEntity treeEntity = null;

        String code = null;

        int len = treeEntityList.size();

        for (int i = 0; i < len; i++) {
            treeEntity = treeEntityList.get(i);
            code = treeEntity.getCode();
            String[] parentCodes = StringUtils.increaseSection(code, 3);

            for (String c : parentCodes) {
                parentCode.add(c);
            }
        }

        // The default start code is always added alongside the codes derived from the list.
        parentCode.add(LevelCodeBuilder.DEF_START_CODE);
        return hibernateCommonDAO
                .findByQueryMethod(HQuery.froms(entityClass).in("code", parentCode.toArray())).getResultList();

    }

    public <M> M getRootNode() {
        return null;
    }

    public <M> M getNode(Class<M> entityClass, String id) {
        return getNode(entityClass, id, null);
    }

    @SuppressWarnings("unchecked")
    public <M> M getNode(Class<M> entityClass, String id, CmsEnums platformFetch) {
        HQuery query = HQuery.selects("node").from(entityClass, "node").eq("node." + "id", id);

        // 指定的抓取显示的数据
        if (platformFetch != null && platformFetch == CmsEnums.children) {
            // The left join fetch repeats the node once per child row; distinct collapses these
            // before the first result is taken.
            query.leftJoinFetch("node.children");
            //只取一条，完全可以不添加on 条件
            query.distinct();
        }

        return (M) hibernateCommonDAO.findByQueryMethod(query).getFirstResult();
    }

    public <M> M getNodeByCode(Class<M> entityClass, String code) {
        return getNodeByCode(entityClass, code, null);
    }

    @SuppressWarnings("unchecked")
    public <M> M getNodeByCode(Class<M> entityClass, String code, CmsEnums cmsEnums) {
        HQuery query = HQuery.selects("node").from(entityClass, "node").eq("node" + ".code", code);

        if (cmsEnums != null && cmsEnums == CmsEnums.children) {
            query.leftJoinFetch("node.children");
            query.distinct();
        }

        return (M) hibernateCommonDAO.findByQueryMethod(query).getFirstResult();
    }
}
