/*
 * Declares tree operations over TreeEntity types: adding, updating and deleting nodes, building
 * codes, updating parent names, finding neighbours by sort or by code, reordering, and looking up
 * nodes, children, paths and name matches. Most methods take the entity class, so the tree type is
 * chosen on each call.
 */
package com.ixvera.framework.commons;

import com.ixvera.framework.QueryCallback;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.domain.TreeEntity;
import com.ixvera.framework.enums.CmsEnums;

import java.util.List;

public interface TreeModelService {

    /**
     * 添加树模型
     *
     * @param treeEntity 树节点
     */
    void addNode(TreeEntity treeEntity);

    /**
     * 添加树模型
     *
     * @param treeEntity 树节点
     * @param code       子节点默认编码
     */
    void addNode(TreeEntity treeEntity, String code);

    /**
     * 更新树模型
     *
     * @param treeEntity 树节点
     */
    void updateNode(TreeEntity treeEntity);

    /**
     * 生成编码
     *
     * @param treeEntity 树节点
     * @return 新构建的编码
     */
    String buildCode(TreeEntity treeEntity);

    /**
     * Each of these overload pairs takes either the entity itself or its class plus an id.
     */
    void updateParentNameOfChildren(TreeEntity treeEntity);

    void updateParentNameOfChildren(Class<? extends TreeEntity> entityClass, String id);

    void updateParentName(TreeEntity treeEntity);

    void updateParentName(Class<? extends TreeEntity> entityClass, String id);

    TreeEntity getNextBySort(TreeEntity treeEntity);

    TreeEntity getNextByCode(TreeEntity treeEntity);

    TreeEntity getPreviousBySort(TreeEntity treeEntity);

    TreeEntity getPreviousByCode(TreeEntity treeEntity);

    /**
     * 删除节点
     *
     * @param entityClass
     * @param ids         id列表
     * @return
     */
    <M extends TreeEntity> List<M> deleteNode(Class<M> entityClass, String ids);

    /**
     * The whereStr overload takes an extra condition as a raw string.
     */
    public <M extends TreeEntity> List<M> fetchTreeParents(List<M> nodes);

    public <M extends TreeEntity> List<M> fetchTreeParents(List<M> nodes, String whereStr);

    public <M extends TreeEntity> List<M> getPaths(Class<M> entityClass, String id);

    /**
     * An overload below also takes a recordStatus but is typed with Class<TreeEntity>, so it
     * accepts TreeEntity.class and not a subclass literal.
     */
    public <M extends TreeEntity> List<M> searchTreeByName(Class<M> entityClass, String name);

    /**
     * Takes a root code plus any number of Query filters, including none; no entity class is
     * passed, so M is fixed by the caller's target type.
     */
    public <M extends TreeEntity> List<M> searchTree(String rootCode, Query... filters);

    /**
     * recordStatus is a boxed Integer, so it may be null.
     */
    List<TreeEntity> searchTreeByName(Class<TreeEntity> entityClass, String name, Integer recordStatus);

    void sortNode(TreeEntity tree, String direction);

    <M> M getNode(Class<M> entityClass, String id);

    <M> M getNode(Class<M> entityClass, String id, CmsEnums cmsEnum);

    <M> M getNodeByCode(Class<M> entityClass, String code);

    <M> M getNodeByCode(Class<M> entityClass, String code, CmsEnums cmsEnum);

    <M> List<M> getChildren(Class<M> entityClass, String parentId);

    <M extends TreeEntity> List<M> getChildren(Class<M> entityClass, String parentId, QueryCallback queryCallback);

}
