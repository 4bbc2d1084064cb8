/*
 * Fills in the derived tree fields of a TreeEntity before it is stored: a code from the parent and
 * its existing children, a level one below the parent, leaf flags on the node and its parent, and
 * a sort after the last sibling. buildNode and updateNode run these steps in a fixed order and
 * then persist the node and its parent; updateNode also rewrites every descendant in one bulk
 * update. Parent lookups go through QueryTreeModelAction and sibling ordering through
 * SortTreeModelAction, so both setters must have run first.
 */
package com.ixvera.framework.commons.tree;

import com.ixvera.framework.annotation.LevelCode;
import com.ixvera.framework.codec.LevelCodeBuilder;
import com.ixvera.framework.dao.DAOException;
import com.ixvera.framework.dao.hql.HQuery;
import com.ixvera.framework.domain.LevelCodeable;
import com.ixvera.framework.domain.TreeEntity;
import com.ixvera.framework.utils.Assert;
import com.ixvera.framework.utils.BuildCodeException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

@Component("buildTreeModelAction")
public class BuildTreeModelAction extends TreeModelActionBase {

    /**
     * Gap between sibling sort values: a parentless node gets 100, and a later child gets the
     * largest sibling sort plus 100.
     */
    private static final int SORT_STEP = 100;

    private QueryTreeModelAction queryTreeModelAction;
    private SortTreeModelAction sortTreeModelAction;

    public QueryTreeModelAction getQueryTreeModelAction() {
        return queryTreeModelAction;
    }

    public void setQueryTreeModelAction(QueryTreeModelAction queryTreeModelAction) {
        this.queryTreeModelAction = queryTreeModelAction;
    }

    public SortTreeModelAction getSortTreeModelAction() {
        return sortTreeModelAction;
    }

    public void setSortTreeModelAction(SortTreeModelAction sortTreeModelAction) {
        this.sortTreeModelAction = sortTreeModelAction;
    }

    /**
     * The parent is found by parent code. With children present, the last child after sortBySort
     * gives the base, e.g. sorts 100 and 300 give 400, and a null sort there gives 100. A parent
     * without children keeps any sort already set on the node, otherwise 100.
     */
    public void buildSort(TreeEntity treeEntity) {
        Integer newSort = SORT_STEP;
        TreeEntity parent = queryTreeModelAction.getParentByPCode(treeEntity);
        if (parent == null) {
            treeEntity.setSort(newSort);
            return;
        }
        List<TreeEntity> childrens = null;
        if (!parent.getChildren().isEmpty()) {
            childrens = sortTreeModelAction.sortBySort(parent.getChildren());
            TreeEntity maxSortTreeEntity = childrens.get(childrens.size() - 1);
            Integer maxSort = maxSortTreeEntity.getSort();
            if (maxSort == null) {
                maxSort = 0;
            }
            newSort = maxSort + SORT_STEP;
            treeEntity.setSort(newSort);
            return;
        } else {
            if (treeEntity.getSort() == null) {
                treeEntity.setSort(newSort);
            }
        }
    }

    public String buildCode(TreeEntity treeEntity) {
        Assert.notNull(treeEntity);

        String newCode = null;
        LevelCode ann = treeEntity.getClass().getAnnotation(LevelCode.class);
        if (ann == null) {
            throw new DAOException("请配置类[" + treeEntity.getClass().getName() + "]的层次编码注解");
        }
        String parentCode = treeEntity.getParentCode();
        String parentId = treeEntity.getParentId();
        boolean parentIdNotNull = parentId != null;
        boolean parentCodeNotNull = parentCode != null;
        // With neither a parent id nor a parent code the node is the root, coded "0"; a second
        // root is refused.
        if (!parentIdNotNull && !parentCodeNotNull) {
            long count = (Long) hibernateCommonDAO.findByQueryMethod(HQuery.counts("id")
                    .from(treeEntity.getClass()).eq("code", LevelCodeBuilder.DEF_START_CODE)).getFirstResult();
            if (count == 0) {
                treeEntity.setCode(LevelCodeBuilder.DEF_START_CODE);
                return LevelCodeBuilder.DEF_START_CODE;
            } else {
                throw new DAOException("已经存在根节点");
            }
        }
        HQuery hQuery = HQuery.froms(treeEntity.getClass(), "en");
        hQuery.eq("en.id", parentId, parentIdNotNull);
        hQuery.eq("en.code", parentCode, parentCodeNotNull);
        TreeEntity parent = (TreeEntity) hibernateCommonDAO.findByQueryMethod(hQuery).getFirstResult();
        // A missing parent throws; a found one is attached to the node so saveNode can update it
        // afterwards.
        if (parent == null) {
            throw new RuntimeException("找不到父节点");
        }
        treeEntity.setParent(parent);
        int radix = ann.radix();
        int step = ann.step();
        int segment = ann.segmentLength();
        String curCode = null;
        // Reuses the same query and alias with new conditions, now selecting the parent's existing
        // children.
        hQuery.resetWhere();
        hQuery.eq("en.parentId", parentId, parentIdNotNull);
        hQuery.eq("en.parentCode", parentCode, parentCodeNotNull);
        List<LevelCodeable> children = hibernateCommonDAO.findByQueryMethod(hQuery).getResultList();
        if (!children.isEmpty()) {
            // Codes are compared as strings in descending order, so children.get(0) holds the
            // largest; for codes of equal length this matches numeric order.
            Collections.sort(children, new Comparator<LevelCodeable>() {
                @Override
                public int compare(LevelCodeable o1, LevelCodeable o2) {
                    return o2.getCode().compareTo(o1.getCode());
                }
            });
            LevelCodeable maxCodeLevelCodeable = children.get(0);
            curCode = maxCodeLevelCodeable.getCode();
            // Drops leading letters and keeps the digits after them, e.g. "ATAZss001002" becomes
            // "001002", before the increment.
            curCode = getStrByNumber(curCode);
            LevelCodeBuilder codeBuilder = new LevelCodeBuilder(curCode, radix, segment);
            codeBuilder.setStep(step);
            try {
                newCode = codeBuilder.nextCode();
            } catch (BuildCodeException e) {
                // A code that outgrows its length surfaces here as an unchecked exception.
                throw new RuntimeException(e);
            }
        } else {
            // The first child gets the parent code plus one zero segment, or just the zeros when
            // the parent is the root.
            if (LevelCodeBuilder.DEF_START_CODE.equals(parent.getCode())) {
                newCode = LevelCodeBuilder.getZeros(segment);
            } else {
                newCode = parent.getCode() + LevelCodeBuilder.getZeros(segment);
            }
        }
        treeEntity.setCode(newCode);
        return newCode;
    }

    public TreeEntity buildLevel(TreeEntity treeEntity) {
        TreeEntity parent = queryTreeModelAction.getSafeParent(treeEntity);// 父节点不能为空
        // E.g. a node under a level-1 parent gets level 2.
        treeEntity.setLevel(parent.getLevel() + 1);// 设置分类的级别
        return parent;
    }

    public TreeEntity buildLeaf(TreeEntity treeEntity) {
        TreeEntity parent = queryTreeModelAction.getSafeParent(treeEntity);// 父节点不能为空
        treeEntity.setLeaf(1);// 默认为叶节点
        parent.setLeaf(0);// 父节点设置为非叶节点
        return parent;
    }

    public void buildNode(TreeEntity treeEntity) {
        buildCode(treeEntity);
        saveNode(treeEntity);
    }

    public void buildNode(TreeEntity treeEntity, String code) {
        treeEntity.setCode(code);
        saveNode(treeEntity);
    }

    private void saveNode(TreeEntity treeEntity) {
        // Level, leaf and sort must be set before the save; the parent is updated afterwards
        // because buildLeaf changed its leaf flag.
        buildLevel(treeEntity);
        buildLeaf(treeEntity);
        buildSort(treeEntity);
        hibernateCommonDAO.saveMethod(treeEntity);
        hibernateCommonDAO.updateMethod(treeEntity.getParent());
    }

    /**
     * Recomputes the code and sort as well. An updated node gets a fresh code after its siblings'
     * largest, and a sort of the largest sibling sort plus 100. It keeps its leaf flag, and its
     * descendants take the new code as their prefix and move by its change of level.
     */
    public void updateNode(TreeEntity treeEntity) {
        // Captured before buildCode overwrites them: the old code and level drive the descendant
        // rewrite below, and the old leaf flag undoes the 1 that buildLeaf forces.
        String oldCode = treeEntity.getCode();
        Integer oldLevel = treeEntity.getLevel();
        Integer oldLeaf = treeEntity.getLeaf();
        buildCode(treeEntity);
        buildLevel(treeEntity);
        buildLeaf(treeEntity);
        if (oldLeaf != null) {
            treeEntity.setLeaf(oldLeaf);
        }
        buildSort(treeEntity);
        hibernateCommonDAO.updateMethod(treeEntity);
        hibernateCommonDAO.updateMethod(treeEntity.getParent());
        if (oldCode != null && oldLevel != null) {
            // Only strict descendants match, because the like pattern needs at least one character
            // after oldCode; substring is 1-based, so it cuts off the old prefix and the new code
            // goes in front. E.g. with old "001002" and new "003001", "001002005" becomes
            // "003001005", and each level moves by the new level minus the old. Skipped when the
            // node had no code or level before.
            hibernateCommonDAO.executeUpdateMethod("update " + treeEntity.getClass().getName() + " set code = concat(?, substring(code, ?)),"
                    + " parentCode = concat(?, substring(parentCode, ?)), level = level + ? where code like ?", treeEntity.getCode(),
                    oldCode.length() + 1, treeEntity.getCode(), oldCode.length() + 1, treeEntity.getLevel() - oldLevel, oldCode + "_%");
        }
    }

    /**
     * Returns the digits that directly follow any leading letters; blank input comes back
     * unchanged.
     */
    private String getStrByNumber(String str) {
        if (StringUtils.isNotBlank(str)) {
            Pattern pattern = Pattern.compile("[A-Za-z]*(\\d*)");
            Matcher matcher = pattern.matcher(str);
            if (matcher.find() && matcher.groupCount() == 1) {
                return matcher.group(1);
            }
        }
        return str;
    }

    public static void main(String[] args) {
        String str = "ATAZss001002";
    }

}
