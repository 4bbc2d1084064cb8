/*
 * Abstract base entity that keeps a String id, who created and last modified the row and when, two
 * platform codes, and six free extension strings. Methods marked @Override come from Entity or
 * OperateMarkable; the extension accessors belong to this class alone. Subclasses add their own
 * properties.
 */
package com.ixvera.framework.domain;

import java.util.Date;

/**
 * 简单实体基类：字符串主键、操作信息和六个扩展字段。属性名见 SimpleFields，映射由应用的 hbm.xml 负责。
 */
public abstract class SimpleEntity implements Entity<String>, OperateMarkable {
	/**
	 * Fixed so serialized entities stay readable across compatible changes to this class.
	 */
	private static final long serialVersionUID = -2309842617283546610L;

	/**
	 * Null until assigned, which lets callers tell an unsaved instance from one with a key.
	 */
	private String id;
	/**
	 * The creator is kept twice, as an id and as a name; nothing here keeps the two in step.
	 */
	private String createUserId;
	private String creator;
	/**
	 * Dates are stored as passed, so changing that Date object later also changes this entity.
	 */
	private Date createDate;
	/**
	 * Like the create fields, the modifier id, name and date are set independently of each other.
	 */
	private String modifyUserId;
	private String modifier;
	private Date modifyDate;
	/**
	 * Stored as plain strings; nothing here checks them.
	 */
	private String addPlatCode;
	private String updatePlatCode;
	/**
	 * The six extension fields are not part of any implemented interface, so only code typed
	 * against this class or a subclass can reach them.
	 */
	private String extend1;
	private String extend2;
	private String extend3;
	private String extend4;
	private String extend5;
	private String extend6;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getCreateUserId() {
		return createUserId;
	}

	@Override
	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	@Override
	public String getCreator() {
		return creator;
	}

	@Override
	public void setCreator(String creator) {
		this.creator = creator;
	}

	@Override
	public Date getCreateDate() {
		return createDate;
	}

	@Override
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Override
	public String getModifyUserId() {
		return modifyUserId;
	}

	@Override
	public void setModifyUserId(String modifyUserId) {
		this.modifyUserId = modifyUserId;
	}

	@Override
	public String getModifier() {
		return modifier;
	}

	@Override
	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	@Override
	public Date getModifyDate() {
		return modifyDate;
	}

	@Override
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	@Override
	public String getAddPlatCode() {
		return addPlatCode;
	}

	@Override
	public void setAddPlatCode(String addPlatCode) {
		this.addPlatCode = addPlatCode;
	}

	@Override
	public String getUpdatePlatCode() {
		return updatePlatCode;
	}

	@Override
	public void setUpdatePlatCode(String updatePlatCode) {
		this.updatePlatCode = updatePlatCode;
	}

	public String getExtend1() {
		return extend1;
	}

	public void setExtend1(String extend1) {
		this.extend1 = extend1;
	}

	public String getExtend2() {
		return extend2;
	}

	public void setExtend2(String extend2) {
		this.extend2 = extend2;
	}

	public String getExtend3() {
		return extend3;
	}

	public void setExtend3(String extend3) {
		this.extend3 = extend3;
	}

	public String getExtend4() {
		return extend4;
	}

	public void setExtend4(String extend4) {
		this.extend4 = extend4;
	}

	public String getExtend5() {
		return extend5;
	}

	public void setExtend5(String extend5) {
		this.extend5 = extend5;
	}

	public String getExtend6() {
		return extend6;
	}

	public void setExtend6(String extend6) {
		this.extend6 = extend6;
	}

}
