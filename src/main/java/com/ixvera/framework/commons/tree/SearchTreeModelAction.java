package com.ixvera.framework.commons.tree;

import org.springframework.stereotype.Component;

/**
 * TreeView 数据库读取操作
 */
@Component("searchTreeModelAction")
public class SearchTreeModelAction {
}
