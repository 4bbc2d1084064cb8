/*
 * String constants naming common entity properties, each value equal to its constant's name.
 * Callers use them to refer to fields such as id, the creation and modification data, and six
 * numbered extension slots without literal strings.
 */
package com.ixvera.framework.domain;

/**
 * 简单的字段集合
 * 
 *
 */
public interface SimpleFields {
	public final static String id = "id";

	public final static String createUserId = "createUserId";

	public final static String creator = "creator";

	public final static String createDate = "createDate";

	public final static String modifyUserId = "modifyUserId";

	public final static String modifier = "modifier";

	public final static String modifyDate = "modifyDate";

	public final static String extend1 = "extend1";

	public final static String extend2 = "extend2";

	public final static String extend3 = "extend3";

	public final static String extend4 = "extend4";

	public final static String extend5 = "extend5";

	public final static String extend6 = "extend6";
}
