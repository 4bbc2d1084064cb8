/*
 * Deletes tree nodes named by an ids string, either physically or, for RecordStatusable entities,
 * by setting their record status to 0. Both paths walk each loaded node's children recursively and
 * handle descendants before the node itself. The physical path also unlinks each deleted node from
 * its parent and turns a parent left without children into a leaf.
 */
package com.ixvera.framework.commons.tree;

import com.ixvera.framework.dao.DAOException;
import com.ixvera.framework.domain.RecordStatusable;
import com.ixvera.framework.domain.TreeEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Component;

@Component("deleteTreeModelAction")
public class DeleteTreeModelAction extends TreeModelActionBase {

    /**
     * Entity classes implementing RecordStatusable are sent to the status path, so this method
     * never physically deletes them.
     */
    public <M extends TreeEntity> List<M> deleteNode(Class<M> entityClass, String ids) {
        if (RecordStatusable.class.isAssignableFrom(entityClass)) {
            return deleteNodeWithStatus(entityClass, ids);
        }

        List<M> deleteNodes = new ArrayList<M>();// 将要删除的节点
        List<M> nodes = hibernateCommonDAO.getByIdsMethod(entityClass, ids);
        // A null result from the DAO yields an empty list; the returned list holds the nodes as
        // they were loaded.
        if (nodes != null) {
            for (M node : nodes) {
                deleteNodes.add(node);
                doDeleteNode(node);
                TreeEntity parent = node.getParent();
                if (parent != null) {
                    parent.removeChild(node);// 从父节点删除子节点
                    if (parent.hasChildren() == false) {
                        parent.setLeaf(1);// 没有一个子节点的非叶节点将转为叶节点
                    }
                }
            }
        }
        return deleteNodes;
    }

    /**
     * Throws DAOException for classes that don't implement RecordStatusable; status 0 is written
     * to each node and its whole subtree.
     */
    public <M extends TreeEntity> List<M> deleteNodeWithStatus(Class<M> entityClass, String ids) {
        if (!RecordStatusable.class.isAssignableFrom(entityClass)) {
            throw new DAOException("该实体" + entityClass.getName() + "未实现RecordStatusable接口");
        }
        return doUpdateNodeRecordStatus(entityClass, ids, Integer.valueOf(0));
    }

    /**
     * Depth first: every descendant is deleted before the node itself, and a null node is ignored.
     */
    private void doDeleteNode(TreeEntity node) {
        if (node == null) {
            return;
        }
        if (node.hasChildren()) {
            Collection<TreeEntity> children = node.getChildren();
            for (TreeEntity child : children) {
                doDeleteNode(child);
            }
        }
        hibernateCommonDAO.deleteMethod(node);
    }

    private <M extends TreeEntity> List<M> doUpdateNodeRecordStatus(Class<M> entityClass, String ids, Integer recordStatus) {
        List<M> updateNodes = new ArrayList<M>();
        List<M> nodes = hibernateCommonDAO.getByIdsMethod(entityClass, ids);
        TreeEntity parent = null;
        for (M node : nodes) {
            updateNodes.add(node);
            parent = node.getParent();
            if (parent != null) {
                if (parent.hasChildren() == false) {
                    parent.setLeaf(0);
                    hibernateCommonDAO.updateMethod(parent);
                }
            }
            doUpdateNodeRecordStatus(node, recordStatus);
        }
        return updateNodes;
    }

    /**
     * Visits the children before the node, then casts the node to RecordStatusable, sets the
     * status and saves it.
     */
    private void doUpdateNodeRecordStatus(TreeEntity node, Integer recordStatus) {
        if (node.hasChildren()) {
            Collection<TreeEntity> children = node.getChildren();
            for (TreeEntity child : children) {
                doUpdateNodeRecordStatus(child, recordStatus);
            }
        }
        ((RecordStatusable) node).setRecordStatus(recordStatus);
        hibernateCommonDAO.updateMethod(node);
    }

}
