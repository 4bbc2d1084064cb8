/*
 * Records a Hibernate criteria query as a singly linked chain of steps and replays that chain onto
 * a fresh DetachedCriteria on demand. Builder methods such as add, createAlias, createCriteria,
 * setFetchMode, setLockMode and setProjection each append one step at the tail held in curStep,
 * behind a no-op root step. getDetachedCriteria needs the entity class to be set. It builds a new
 * criteria for that class, using the alias if one is set, then runs the chain from the root so
 * each step applies in the order it was recorded. Orders and the Limit are only stored for callers
 * to read; this class applies neither to the criteria.
 */
package com.ixvera.framework.commons.query;

import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.commons.limit.LimitFactory;
import com.ixvera.framework.commons.limit.LimitImpl;
import com.ixvera.framework.domain.Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projection;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.ResultTransformer;

/**
 * Changes to the chain in addStep and remove are synchronized on this instance; the other setters
 * are not.
 */
public class Query implements IQuery<Query>, Serializable {
    /**
     * Paging holder. getSafeLimit creates it on first use when a page setter runs, and it is never
     * copied into the criteria.
     */
    private Limit limit;
    /**
     * Rebuilt by every getDetachedCriteria call. A CriteriaStep overwrites it with the
     * sub-criteria it creates, so the value returned is the one from the last such step that ran.
     */
    private DetachedCriteria criteria=null;
    /**
     * Sentinel head whose doRun does nothing, so the chain is never empty and remove can unlink
     * any real step through its predecessor's next link.
     */
    private Step rootStep=new RootStep();
    /**
     * Tail of the chain, where addStep links the next step; it starts at rootStep.
     */
    private Step curStep=rootStep;
    /**
     * Filled by addOrder and addOrders but never applied to the criteria in this class.
     */
    private List<Order> orders=new ArrayList<Order>();
    private Class<? extends Entity> rootEntityClass=null;
    private String alias=null;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * 生成查询条件
     */
    public DetachedCriteria getDetachedCriteria(){
        // Each call starts from a new DetachedCriteria and replays the whole chain, so steps are
        // not consumed and repeated calls give independent criteria. For example, with one
        // recorded criterion c the run goes through the root (no-op) and then the CriterionStep,
        // which adds c.
        if(rootEntityClass==null)throw new RuntimeException("请设置要查询的实体Class");
        // The current limit is passed back in, so it stays unchanged.
        initQuery(this, rootEntityClass, alias, limit);
        // Every step receives this root criteria, including steps that come after a CriteriaStep.
        rootStep.run(criteria);
        return criteria;
    }
    public Class<? extends Entity> getEntityClass(){
        return rootEntityClass;
    }
    public Query setEntityClass(Class<? extends Entity> rootEntityClass){
        // Must be set, here or through create, before getDetachedCriteria, which otherwise throws
        // a RuntimeException.
        this.rootEntityClass=rootEntityClass;
        return this;
    }
    /**
     * Has the same effect as setEntityClass.
     */
    public Query resetEntityClass(Class<? extends Entity> rootEntityClass){
        this.rootEntityClass=rootEntityClass;
        return this;
    }
    /**
     * 添加Criterion
     */
    public Query add(Criterion criterion) {
        return addCriteria(criterion);
    }

    private Query addCriteria(Criterion criterion) {
        // A criterion identical by reference to Criteria.UNRESOLVED is dropped without recording a
        // step.
        if (criterion != Criteria.UNRESOLVED) {
            CriterionStep step = new CriterionStep();
            step.setCriterion(criterion);
            addStep(step);
        }
        return this;
    }

    /**
     * Unlinks the first recorded step that adds this criterion; the tail stays curStep.
     */
    public synchronized Query remove(Criterion criterion) {
        // Matching is by reference (==), so an equal but distinct Criterion is not found. The root
        // step is never a candidate, and when nothing matches the chain is left unchanged.
        for (Step step = rootStep; step.getNext() != null; step = step.getNext()) {
            Step next = step.getNext();
            if (next instanceof CriterionStep && ((CriterionStep) next).getCriterion() == criterion) {
                step.setNext(next.getNext());
                // Without moving curStep back, a later addStep would link onto the unlinked node,
                // and the new step would never run.
                if (next == curStep) curStep = step;
                break;
            }
        }
        return this;
    }

    private synchronized void addStep(Step step) {
        // Holding the same lock as remove keeps a new step from being linked onto a tail that
        // remove is unlinking at the same time.
        curStep.setNext(step);
        curStep = step;
    }

    /**
     * 根据查询结果排序
     */
    public Query addOrder(Order order) {
        // Duplicates are kept; nothing checks whether the order is already in the list.
        orders.add(order);
        return this;
    }



    public Query addOrders(Order ... orders){
        // A null varargs array is ignored, but null elements inside it are still added.
        if(orders!=null){
            for(Order order : orders){
                this.orders.add(order);
            }
        }
        return this;
    }

    public Query createAlias(String associationPath, String alias,
            JoinType joinType, Criterion withClause) throws HibernateException {
        // Only records the request. Nothing is checked here; the values reach Hibernate only when
        // the chain runs in getDetachedCriteria.
        AliasStep step = new AliasStep();
        step.setAssociationPath(associationPath);
        step.setAlias(alias);
        step.setJoinType(joinType);
        step.setCriterion(withClause);
        addStep(step);

        return this;
    }

    public Query createAlias(String associationPath, String alias,
            JoinType joinType) throws HibernateException {
        // No join type is recorded, so AliasStep creates the alias only when the alias is
        // non-null.
        return createAlias(associationPath, alias, joinType, null);
    }

    public Query createAlias(String associationPath, String alias)
            throws HibernateException {
        return createAlias(associationPath, alias, null);
    }

    public Query createCriteria(String associationPath, JoinType joinType)
            throws HibernateException {
        // Records no alias, so the step later picks the createCriteria overload that fits the
        // remaining non-null values.
        return createCriteria(associationPath, null, joinType);
    }

    public Query createCriteria(String associationPath, String alias,
            JoinType joinType, Criterion withClause) throws HibernateException {
        CriteriaStep step = new CriteriaStep();
        step.setAssociationPath(associationPath);
        step.setAlias(alias);
        step.setJoinType(joinType);
        step.setCriterion(withClause);
        addStep(step);

        return this;
    }

    public Query createCriteria(String associationPath, String alias,
            JoinType joinType) throws HibernateException {
        return createCriteria(associationPath, alias, joinType, null);
    }

    public Query createCriteria(String associationPath, String alias)
            throws HibernateException {
        return createCriteria(associationPath, alias, null);
    }

    public Query createCriteria(String associationPath)
            throws HibernateException {
        // The cast selects the (String, JoinType) overload; a bare null would be ambiguous with
        // (String, String).
        return createCriteria(associationPath, (JoinType) null);
    }

    @Override
    public Query setFetchMode(String associationPath, boolean judgement) throws HibernateException {
        // Records nothing when judgement is false, which lets callers add fetch modes
        // conditionally inside a chain of calls.
        if(judgement)setFetchMode(associationPath);
        return this;
    }
    @Override
    public Query setFetchMode(String associationPath) throws HibernateException {
        // Defaults to FetchMode.JOIN.
        this.setFetchMode(associationPath, FetchMode.JOIN);
        return this;
    }

    @Override
    public Query setFetchMode(String associationPath, FetchMode mode, boolean judgement) throws HibernateException {
        if(judgement)setFetchMode(associationPath, mode);
        return this;
    }

    @Override
    public Query setFetchMode(String associationPath, FetchMode mode) throws HibernateException {
        // Fetch-mode steps share one chain with criterion and alias steps, so they run in call
        // order relative to those steps.
        FetchModeStep step = new FetchModeStep();
        step.setAssociationPath(associationPath);
        step.setMode(mode);
        addStep(step);

        return this;
    }

    public Query setLockMode(LockMode lockMode) {
        // Records a null alias, which LockModeStep passes to setLockMode unchanged.
        return setLockMode(null, lockMode);
    }

    public Query setLockMode(String alias, LockMode lockMode) {
        LockModeStep step = new LockModeStep();
        step.setAlias(alias);
        step.setLockMode(lockMode);
        addStep(step);

        return this;
    }

    public Query setProjection(Projection projection) {
        ProjectionStep step = new ProjectionStep();
        step.setProjection(projection);
        addStep(step);

        return this;
    }

    /**
     * Package-private; public callers reach it only through setDistinctRootEntity.
     */
    Query setResultTransformer(ResultTransformer resultTransformer) {
        ResultTransformerStep step = new ResultTransformerStep();
        step.setResultTransformer(resultTransformer);
        addStep(step);

        return this;
    }

    public Query setDistinctRootEntity() {
        // Each call records another step. Steps replay in recording order, so a transformer step
        // recorded later is applied after this one.
        setResultTransformer(DetachedCriteria.DISTINCT_ROOT_ENTITY);
        return this;
    }

    public Limit getLimit() {
        return limit;
    }

    private Limit getSafeLimit() {
        // Creates a default Limit through LimitFactory on first use, so the page setters always
        // have an object to update.
        if (limit == null) {
            limit = LimitFactory.create();
        }
        return limit;
    }

    public Query setLimit(Limit limit) {
        this.limit = limit;
        return this;
    }

    public Query setLimit(int curPage, int pageSize) {
        setCurPage(curPage);
        setPageSize(pageSize);
        return this;
    }

    /**
     * Requires the held Limit to be a LimitImpl. A Limit of another type set through
     * setLimit(Limit) makes the cast throw ClassCastException.
     */
    public Query setCurPage(int curPage) {
        ((LimitImpl) getSafeLimit()).setCurPage(curPage);
        return this;
    }

    /**
     * Has the same LimitImpl requirement as setCurPage.
     */
    public Query setPageSize(int pageSize) {
        ((LimitImpl) getSafeLimit()).setPageSize(pageSize);
        return this;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrder(List<Order> orderEntries) {
        // Replaces the list reference itself, so later addOrder calls write into the caller's
        // list. A null or unmodifiable list makes those calls fail.
        this.orders = orderEntries;
    }

    /**
     * 查询条件构造器（不做实例化处理）
     *
     * @see create(Class<? extends Entity> entityClass)
     * @see create(Class<? extends Entity> entityClass, String alias)
     * @see create(Class<? extends Entity> entityClass, String alias, Limit
     *      limit)
     */
    Query(){ }
    /**
     * 创建查询条件构造器，并指定实体类
     *
     * @param entityClass
     *            需要查询的实体类
     */
    public static Query create(Class<? extends Entity> entityClass) {
        // The cast selects create(Class, String); a bare null would be ambiguous with
        // create(Class, Limit).
        return create(entityClass, (String) null);
    }

    /**
     * 创建查询条件构造器，并指定实体类和别名
     *
     * @param entityClass
     *            需要查询的实体类
     */
    public static Query create(Class<? extends Entity> entityClass, String alias) {
        return create(entityClass, alias, null);
    }

    /**
     * 创建查询条件构造器，并指定实体类和限制
     *
     * @param entityClass
     *            需要查询的实体类
     */
    public static Query create(Class<? extends Entity> entityClass, Limit limit) {
        return create(entityClass, null, limit);
    }

    /**
     * 创建查询条件构造器，并指定实体类、别名和限制
     *
     * @param entityClass
     *            需要查询的实体类
     */
    public static Query create(Class<? extends Entity> entityClass, String alias, Limit limit) {
        // Fields are assigned directly; no criteria is built until getDetachedCriteria runs.
        Query query = new Query();
        query.rootEntityClass = entityClass;
        query.alias = alias;
        query.limit = limit;
        return query;
    }

    private static Query initQuery(Query query, Class<? extends Entity> entityClass, String alias, Limit limit) {
        // Creates a new Query only when none is given; getDetachedCriteria always passes this.
        if(query==null)query = new Query();
        query.rootEntityClass=entityClass;
        if (alias != null) {
            // With an alias, property paths in recorded criteria can refer to the root entity
            // through it.
            query.criteria = DetachedCriteria.forClass(entityClass, alias);
        } else {
            query.criteria = DetachedCriteria.forClass(entityClass);
        }
        // A null limit keeps the existing one rather than clearing it.
        if (limit != null) {
            query.limit = limit;
        }
        return query;
    }

    abstract class AbstractStep implements Serializable {
        /**
         * The next step in the chain, or null at the tail.
         */
        protected Step next;
        protected DetachedCriteria criteria;

        public DetachedCriteria getCriteria() {
            return criteria;
        }

        public void setCriteria(DetachedCriteria criteria) {
            this.criteria = criteria;
        }

        public AbstractStep() {
        }

        public AbstractStep(Step next) {
            this.next = next;
        }

        public Step getNext() {
            return next;
        }

        public void setNext(Step next) {
            this.next = next;
        }

        abstract void doRun(DetachedCriteria criteria);

        public void run(DetachedCriteria superCriteria) {
            // Runs this step and then recurses into the rest of the chain with the same criteria,
            // so the recursion depth grows with the number of steps.
            doRun(superCriteria);
            if (next != null)
                next.run(superCriteria);
        }
    }

    /**
     * Link contract for chain nodes; each concrete step gets its implementation from AbstractStep.
     */
    interface Step {
        void run(DetachedCriteria criteria);

        void setNext(Step next);

        Step getNext();
    }

    class CriterionStep extends AbstractStep implements Step {
        protected Criterion criterion;

        CriterionStep() {
            super();
        }

        @Override
        public void doRun(DetachedCriteria criteria) {
            // A null criterion is skipped rather than passed to Hibernate.
            if (criterion != null) {
                criteria.add(criterion);
            }
        }

        public Criterion getCriterion() {
            return criterion;
        }

        public void setCriterion(Criterion criterion) {
            this.criterion = criterion;
        }
    }

    class AliasStep extends AbstractStep implements Step {
        private String associationPath;
        private String alias;
        private JoinType joinType;
        protected Criterion criterion;

        AliasStep() {
            super();
        }

        public Criterion getCriterion() {
            return criterion;
        }

        public String getAssociationPath() {
            return associationPath;
        }

        public void setAssociationPath(String associationPath) {
            this.associationPath = associationPath;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public JoinType getJoinType() {
            return joinType;
        }

        public void setJoinType(JoinType joinType) {
            this.joinType = joinType;
        }

        public void setCriterion(Criterion criterion) {
            this.criterion = criterion;
        }

        @Override
        public void doRun(DetachedCriteria criteria) {
            // The branches pick the most specific createAlias overload: all four arguments when
            // there is a criterion, otherwise three when there is a join type, otherwise two when
            // there is an alias. For example, createAlias("dept", null) records the path with no
            // alias, join type or criterion, so nothing is added.
            if (associationPath != null) {
                if (criterion != null) {
                    criteria.createAlias(associationPath, alias, joinType, criterion);
                } else {
                    if (joinType != null) {
                        criteria.createAlias(associationPath, alias, joinType);
                    } else {
                        if (alias != null) {
                            criteria.createAlias(associationPath, alias);
                        }
                    }
                }
            }

        }
    }

    class CriteriaStep extends AbstractStep implements Step {
        private String associationPath;
        private String alias;
        private JoinType joinType;
        protected Criterion criterion;

        CriteriaStep() {
            super();
        }

        public String getAssociationPath() {
            return associationPath;
        }

        public void setAssociationPath(String associationPath) {
            this.associationPath = associationPath;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public JoinType getJoinType() {
            return joinType;
        }

        public void setJoinType(JoinType joinType) {
            this.joinType = joinType;
        }

        public Criterion getCriterion() {
            return criterion;
        }

        public void setCriterion(Criterion criterion) {
            this.criterion = criterion;
        }

        @Override
        public void doRun(DetachedCriteria criteria) {
            // Skipped only without an association path.
            if (associationPath != null) {
                if (criterion != null) {
                    // The returned sub-criteria replaces the outer field, which
                    // getDetachedCriteria returns. Later steps in this run still receive the root
                    // criteria from run.
                    Query.this.criteria = criteria.createCriteria(associationPath, alias, joinType, criterion);
                } else {
                    if (joinType != null) {
                        Query.this.criteria = criteria.createCriteria(associationPath, alias, joinType);
                    } else {
                        if (alias != null) {
                            Query.this.criteria = criteria.createCriteria(associationPath, alias);
                        } else {
                            // Reached with only a path, as recorded by createCriteria(String).
                            Query.this.criteria = criteria.createCriteria(associationPath);
                        }
                    }
                }
            }
        }
    }

    class FetchModeStep extends AbstractStep implements Step {
        private String associationPath;
        private FetchMode mode;

        FetchModeStep() {
            super();
        }

        @Override
        public void doRun(DetachedCriteria criteria) {
            // Path and mode are passed exactly as recorded, which is JOIN when the step came from
            // setFetchMode(String).
            criteria.setFetchMode(associationPath, mode);
        }

        public String getAssociationPath() {
            return associationPath;
        }

        public void setAssociationPath(String associationPath) {
            this.associationPath = associationPath;
        }

        public FetchMode getMode() {
            return mode;
        }

        public void setMode(FetchMode mode) {
            this.mode = mode;
        }
    }

    class LockModeStep extends AbstractStep implements Step {
        private String alias;
        private LockMode lockMode;

        LockModeStep() {
            super();
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public LockMode getLockMode() {
            return lockMode;
        }

        public void setLockMode(LockMode lockMode) {
            this.lockMode = lockMode;
        }

        @Override
        public void doRun(DetachedCriteria criteria) {
            criteria.setLockMode(alias, lockMode);
        }
    }

    class ProjectionStep extends AbstractStep implements Step {
        private Projection projection;

        public ProjectionStep() {
            super();
        }

        public Projection getProjection() {
            return projection;
        }

        public void setProjection(Projection projection) {
            this.projection = projection;
        }

        @Override
        public void doRun(DetachedCriteria criteria) {
            // Each setProjection call records its own step. The steps apply in recording order, so
            // the last one recorded is applied last.
            criteria.setProjection(projection);
        }
    }

    class ResultTransformerStep extends AbstractStep implements Step {
        private ResultTransformer resultTransformer;

        ResultTransformerStep() {
            super();
        }

        public ResultTransformer getResultTransformer() {
            return resultTransformer;
        }

        public void setResultTransformer(ResultTransformer resultTransformer) {
            this.resultTransformer = resultTransformer;
        }

        @Override
        public void doRun(DetachedCriteria criteria) {
            // The transformer is passed as recorded, which is DISTINCT_ROOT_ENTITY when the step
            // came from setDistinctRootEntity.
            criteria.setResultTransformer(resultTransformer);
        }
    }

    class RootStep extends AbstractStep implements Step {
        RootStep() {
            super();
        }

        /**
         * Empty, so the head contributes nothing and only carries the link to the first real step.
         */
        @Override
        public void doRun(DetachedCriteria criteria) {
        }
    }
}
