/*
 * Implements the tree service mostly by delegating to four action objects for building, deleting,
 * querying and sorting nodes. The path, search, child and parent-name operations query the DAO
 * directly. Search results are widened by collecting codes derived from each found node plus a
 * root code, then loading every node with one of those codes in a single IN query. If a customer
 * DAO is set, afterPropertiesSet replaces the injected DAO and all four actions with new instances
 * bound to it, so it must run before any call.
 */
package com.ixvera.framework.commons.tree;

import com.ixvera.framework.QueryCallback;
import com.ixvera.framework.codec.LevelCodeBuilder;
import com.ixvera.framework.commons.TreeModelService;
import com.ixvera.framework.commons.query.Criteria;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.dao.HibernateCommonDAO;
import com.ixvera.framework.dao.hql.HQuery;
import com.ixvera.framework.domain.RecordStatusable;
import com.ixvera.framework.domain.TreeEntity;
import com.ixvera.framework.enums.CmsEnums;
import com.ixvera.framework.utils.CollectionUtils;
import com.ixvera.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.FetchMode;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Component("treeModelService")
public class TreeModelServiceImpl implements TreeModelService, InitializingBean {
    /**
     * Used by every direct query in this class; replaced by the customer DAO when one is set.
     */
    private HibernateCommonDAO hibernateCommonDAO;
    /**
     * Optional; when set, it becomes hibernateCommonDAO in afterPropertiesSet and is handed to
     * freshly created actions, overriding anything injected.
     */
    private HibernateCommonDAO customerHibernateCommonDAO;

    /**
     * Injected by setters unless afterPropertiesSet replaces them with its own instances.
     */
    private DeleteTreeModelAction deleteTreeModelAction;
    private QueryTreeModelAction queryTreeModelAction;
    private SortTreeModelAction sortTreeModelAction;
    private BuildTreeModelAction buildTreeModelAction;

    /**
     * 添加并生成code
     *
     * @param treeEntity
     */
    @Override
    public void addNode(TreeEntity treeEntity) {
        buildTreeModelAction.buildNode(treeEntity);
    }

    @Override
    public void addNode(TreeEntity treeEntity, String code) {
        buildTreeModelAction.buildNode(treeEntity, code);

    }

    @Override
    public void updateNode(TreeEntity treeEntity) {
        buildTreeModelAction.updateNode(treeEntity);
    }

    @Override
    public String buildCode(TreeEntity treeEntity) {
        return buildTreeModelAction.buildCode(treeEntity);
    }

    @Override
    public <M extends TreeEntity> List<M> deleteNode(Class<M> entityClass, String ids) {
        return deleteTreeModelAction.deleteNode(entityClass, ids);
    }

    @Override
    public <M extends TreeEntity> List<M> fetchTreeParents(List<M> treeEntityList) {
        // Passes no class, so the query action takes the runtime class of the first element.
        return queryTreeModelAction.fetchTreeParents(null, treeEntityList);
    }

    /**
     * @return the buildTreeModelAction
     */
    public BuildTreeModelAction getBuildTreeModelAction() {
        return buildTreeModelAction;
    }

    /**
     * @return the deleteTreeModelAction
     */
    public DeleteTreeModelAction getDeleteTreeModelAction() {
        return deleteTreeModelAction;
    }

    @Override
    public TreeEntity getNextByCode(TreeEntity treeEntity) {
        return queryTreeModelAction.getNextByCode(treeEntity);
    }

    @Override
    public TreeEntity getNextBySort(TreeEntity treeEntity) {
        return queryTreeModelAction.getNextBySort(treeEntity);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <M extends TreeEntity> List<M> getPaths(Class<M> entityClass, String id) {
        List<TreeEntity> paths = new ArrayList<TreeEntity>();
        // The entity must exist; whether it has a code decides between one database query and
        // walking the parent references in memory.
        TreeEntity entity = hibernateCommonDAO.getByIdMethod(entityClass, id);
        String code = entity.getCode();

        if (code != null) {
            // All codes derived from the node's code are loaded in one IN query, sorted ascending
            // by code.
            String[] codes = StringUtils.increaseSection(code, 3);
            //从数据库获取
            paths = hibernateCommonDAO
                    .findByQueryMethod(HQuery.froms(entityClass).in("code", (Object[]) codes)
                            .asc("code")).getResultList();
        } else {
            //自己遍历上级
            paths.add(entity);

            TreeEntity parent = null;

            // Without a code, the chain of parent references is followed until it ends. Example: C
            // under B under A collects [C, B, A], and the reverse gives [A, B, C], root first.
            while ((parent = entity.getParent()) != null) {
                paths.add(parent);
                entity = parent;
            }

            Collections.reverse(paths);
        }

        //从小到大排序
        return (List<M>) (List) paths;
    }

    @Override
    public TreeEntity getPreviousByCode(TreeEntity treeEntity) {
        return queryTreeModelAction.getPreviousByCode(treeEntity);
    }

    @Override
    public TreeEntity getPreviousBySort(TreeEntity treeEntity) {
        return queryTreeModelAction.getPreviousBySort(treeEntity);
    }

    /**
     * @return the queryTreeModelAction
     */
    public QueryTreeModelAction getQueryTreeModelAction() {
        return queryTreeModelAction;
    }

    /**
     * @return the sortTreeModelAction
     */
    public SortTreeModelAction getSortTreeModelAction() {
        return sortTreeModelAction;
    }

    @Override
    public <M extends TreeEntity> List<M> searchTreeByName(Class<M> entityClass, String name) {
        // The name is matched as a substring by wrapping it in % on both sides. An empty result is
        // returned as is; otherwise the list returned is the one loaded by fetchTreeParents.
        List<M> treeEntityList = hibernateCommonDAO.findByQueryMethod(//
                HQuery.froms(entityClass)//
                        .like("name", "%" + name + "%", false)).getResultList();

        if (treeEntityList.isEmpty()) {
            return treeEntityList;
        }

        return fetchTreeParents(treeEntityList);
    }

    @Override
    public List<TreeEntity> searchTreeByName(Class<TreeEntity> entityClass, String name,
            Integer recordStatus) {
        HQuery query = HQuery.froms(entityClass);
        // recordStatus is passed only for entity classes implementing RecordStatusable; for other
        // classes null goes in its place.
        query.eq("recordStatus", RecordStatusable.class.isAssignableFrom(entityClass) ? recordStatus : null, false);
        query.like("name", "%" + name + "%", false);
        List<TreeEntity> treeEntityList = hibernateCommonDAO.findByQueryMethod(
                query).getResultList();

        if (treeEntityList.isEmpty()) {
            return treeEntityList;
        }

        // Same code collection as fetchTreeParents, kept inline so the query already built can be
        // reused below.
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

        parentCode.add(LevelCodeBuilder.DEF_START_CODE);
        // The same query object is reused after resetWhere, with the code IN filter as its
        // condition, so the ancestors come from the same entity class as the matches.
        return hibernateCommonDAO.findByQueryMethod(//
                query.resetWhere()
                        .in("code", parentCode.toArray()) //
                ).getResultList();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <M extends TreeEntity> List<M> fetchTreeParents(List<M> treeEntityList, String rootCode) {
        // A null or blank rootCode falls back to the default start code, which is then added to
        // the codes queried.
        if (rootCode == null || rootCode.trim().length() == 0) {
            rootCode = LevelCodeBuilder.DEF_START_CODE;
        }

        if (treeEntityList == null || treeEntityList.isEmpty()) {
            return new ArrayList<M>();
        }

        // The first element's runtime class decides which entity is queried.
        Class<?> entityClass = treeEntityList.get(0).getClass();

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

        parentCode.add(rootCode);
        return hibernateCommonDAO
                .findByQueryMethod(HQuery.froms(entityClass).in("code", parentCode.toArray()))
                .getResultList();
    }

    /**
     * 搜索树，合并各查询的结果，并把所有父结点一起查出来
     *
     * @param rootCode
     * @param queryKeywords
     * @return
     */
    @SuppressWarnings("unchecked")
    @Override
    public <M extends TreeEntity> List<M> searchTree(String rootCode, Query... queryKeywords) {
        // 用 set 去掉重复的结点
        Set<M> merge = new HashSet<M>();
        List<M> treeList = new ArrayList<M>();
        Query query;
        List<M> list;

        // Results of all queries are appended first; duplicates across queries are removed
        // afterwards through the set, using the entities' equals and hashCode.
        for (int i = 0; i < queryKeywords.length; i++) {
            query = queryKeywords[i];
            list = hibernateCommonDAO.findByQueryMethod(query).getResultList();
            treeList.addAll(list);
        }

        for (M m : treeList) {
            merge.add(m);
        }

        // Converted back to a list so the code loop can index it.
        treeList = CollectionUtils.toList(merge);

        Set<String> parentCode = new HashSet<String>();

        TreeEntity treeEntity = null;

        String code = null;

        int len = treeList.size();

        for (int i = 0; i < len; i++) {
            treeEntity = treeList.get(i);
            code = treeEntity.getCode();
            String[] parentCodes = StringUtils.increaseSection(code, 3);

            for (String c : parentCodes) {
                parentCode.add(c);
            }
        }

        // A non-blank rootCode is added instead of the default start code, never both.
        if (StringUtils.isNotBlank(rootCode)) {
            parentCode.add(rootCode);
        } else {
            parentCode.add(LevelCodeBuilder.DEF_START_CODE);
        }

        // The entity class comes from the first query, so at least one query must be passed; with
        // none, queryKeywords[0] throws.
        return hibernateCommonDAO.findByQueryMethod(HQuery.froms(queryKeywords[0].getEntityClass())
                .in("code", parentCode.toArray())).getResultList();
    }

    /**
     * @param buildTreeModelAction the buildTreeModelAction to set
     */
    public void setBuildTreeModelAction(BuildTreeModelAction buildTreeModelAction) {
        this.buildTreeModelAction = buildTreeModelAction;
    }

    /**
     * @param deleteTreeModelAction the deleteTreeModelAction to set
     */
    public void setDeleteTreeModelAction(DeleteTreeModelAction deleteTreeModelAction) {
        this.deleteTreeModelAction = deleteTreeModelAction;
    }

    /**
     * @param queryTreeModelAction the queryTreeModelAction to set
     */
    public void setQueryTreeModelAction(QueryTreeModelAction queryTreeModelAction) {
        this.queryTreeModelAction = queryTreeModelAction;
    }

    /**
     * @param sortTreeModelAction the sortTreeModelAction to set
     */
    public void setSortTreeModelAction(SortTreeModelAction sortTreeModelAction) {
        this.sortTreeModelAction = sortTreeModelAction;
    }

    @Override
    public void sortNode(TreeEntity treeEntity, String direction) {
        sortTreeModelAction.sortNode(treeEntity, direction);

    }

    @Override
    public <M> M getNode(Class<M> entityClass, String id) {
        return queryTreeModelAction.getNode(entityClass, id);
    }

    @Override
    public <M> M getNode(Class<M> entityClass, String id, CmsEnums cmsEnums) {
        return queryTreeModelAction.getNode(entityClass, id, cmsEnums);
    }

    @Override
    public <M> M getNodeByCode(Class<M> entityClass, String code) {
        return queryTreeModelAction.getNodeByCode(entityClass, code);
    }

    @Override
    public <M> M getNodeByCode(Class<M> entityClass, String code, CmsEnums cmsEnums) {
        return queryTreeModelAction.getNodeByCode(entityClass, code, cmsEnums);
    }

    /**
     * 获取下一级
     */
    @Override
    public <M> List<M> getChildren(Class<M> entityClass, String id) {
        // Returns only the direct children, matched on parentId; grandchildren are not included.
        return hibernateCommonDAO.findByQueryMethod(//
                HQuery.froms(entityClass)//
                        .eq("parentId", id)//
        ).getResultList();
    }

    /**
     * 可根据 queryCallback 的回调设置
     * <p>
     * 使用 fetchMode=join 实现级联的查询
     */
    @Override
    public <M extends TreeEntity> List<M> getChildren(Class<M> entityClass, String id,
            QueryCallback queryCallback) {
        // Criteria property names are prefixed with the alias this given here.
        Query query = Query.create(entityClass, "this");
        query.add(Criteria.eq("this." + "parentId", id));

        // The callback may change the query before the fetch mode and the distinct setting are
        // applied, so those two are set last.
        if (queryCallback != null) {
            queryCallback.execute(query);
        }

        // Join fetch loads each child's own children in the same select; each child comes back once.
        query.setFetchMode("children", FetchMode.JOIN);
        query.setDistinctRootEntity();
        return hibernateCommonDAO.findByQueryMethod(query).getResultList();
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Without a customer DAO, the injected DAO and actions are used as they are.
        if (customerHibernateCommonDAO != null) {
            hibernateCommonDAO = customerHibernateCommonDAO;

            buildTreeModelAction = new BuildTreeModelAction();
            deleteTreeModelAction = new DeleteTreeModelAction();
            queryTreeModelAction = new QueryTreeModelAction();
            sortTreeModelAction = new SortTreeModelAction();

            // The query and sort actions refer to each other and the build action uses both; the
            // delete action needs only the DAO.
            buildTreeModelAction.setQueryTreeModelAction(queryTreeModelAction);
            buildTreeModelAction.setSortTreeModelAction(sortTreeModelAction);

            queryTreeModelAction.setSortTreeModelAction(sortTreeModelAction);
            sortTreeModelAction.setQueryTreeModelAction(queryTreeModelAction);

            buildTreeModelAction.setHibernateCommonDAO(customerHibernateCommonDAO);
            deleteTreeModelAction.setHibernateCommonDAO(customerHibernateCommonDAO);
            queryTreeModelAction.setHibernateCommonDAO(customerHibernateCommonDAO);
            sortTreeModelAction.setHibernateCommonDAO(customerHibernateCommonDAO);
        }
    }

    /**
     * @return the hibernateCommonDAO
     */
    public HibernateCommonDAO getHibernateCommonDAO() {
        return hibernateCommonDAO;
    }

    /**
     * @param hibernateCommonDAO the hibernateCommonDAO to set
     */
    public void setHibernateCommonDAO(HibernateCommonDAO hibernateCommonDAO) {
        this.hibernateCommonDAO = hibernateCommonDAO;
    }

    public HibernateCommonDAO getCustomerHibernateCommonDAO() {
        return customerHibernateCommonDAO;
    }

    public void setCustomerHibernateCommonDAO(HibernateCommonDAO customerHibernateCommonDAO) {
        this.customerHibernateCommonDAO = customerHibernateCommonDAO;
    }

    @Override
    public void updateParentNameOfChildren(TreeEntity treeEntity) {
        if (treeEntity == null) {
            return;
        }

        // Reloads the node by id so the name written to the children is the stored one, and stops
        // if the node no longer exists.
        treeEntity = hibernateCommonDAO
                .getByIdMethod(treeEntity.getClass(), treeEntity.getId());

        if (treeEntity == null) {
            return;
        }

        // A bulk HQL update on the node's own class sets parentName on every row whose parentId is
        // this id. It goes straight to the database, so children already loaded in the session
        // keep their old parentName in memory.
        StringBuilder updateHQL = new StringBuilder();
        updateHQL.append("update ");
        updateHQL.append(treeEntity.getClass().getName());
        updateHQL.append(" set parentName = ? where parentId = ?");
        hibernateCommonDAO
                .executeUpdateMethod(updateHQL.toString(), treeEntity.getName(), treeEntity.getId());
    }

    @Override
    public void updateParentNameOfChildren(Class<? extends TreeEntity> clazz, String parentId) {
        // Loads the parent by id first; if none exists, the update is skipped.
        updateParentNameOfChildren(hibernateCommonDAO.getByIdMethod(clazz, parentId));
    }

    @Override
    public void updateParentName(TreeEntity treeEntity) {
        // Uses the in-memory parent when present, otherwise loads it by parentId.
        String parentId = treeEntity.getParentId();
        TreeEntity parent = treeEntity.getParent();

        if (parent == null) {
            //如果有树节点parent在当前session失效
            parent = hibernateCommonDAO
                    .getByIdMethod(treeEntity.getClass(), parentId);
        }

        // If no parent is found, parentName stays as it was, yet the node is still saved.
        if (parent != null) {
            //已经建立好关系，如果可能失效，先忽略
            treeEntity.setParentName(parent.getName());
        }

        hibernateCommonDAO.updateMethod(treeEntity);
    }

    @Override
    public void updateParentName(Class<? extends TreeEntity> clazz, String id) {
        updateParentName(hibernateCommonDAO.getByIdMethod(clazz, id));
    }
}
