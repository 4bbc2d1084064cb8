package com.ixvera.framework.domain;

import java.util.Date;

/**
 * 操作信息：添加人/添加时间/添加平台，修改人/修改时间/修改平台
 */
public interface OperateMarkable {
	/**
	 * 获取添加人
	 * 
	 * @return
	 */
	public String getCreateUserId();

	/**
	 * 设置添加人
	 * 
	 * @param createUserId
	 *            添加人
	 */
	public void setCreateUserId(String createUserId);

	/**
	 * Kept apart from createUserId; nothing here keeps the two in step.
	 */
	public String getCreator();

	public void setCreator(String creator);

	/**
	 * 获取添加时间
	 * 
	 * @return
	 */
	public Date getCreateDate();

	/**
	 * 设置添加时间
	 * 
	 * @param createDate
	 *            添加时间
	 */
	public void setCreateDate(Date createDate);

	/**
	 * 获取修改人
	 * 
	 * @return
	 */
	public String getModifyUserId();

	/**
	 * 设置修改人
	 * 
	 * @param modifyUserId
	 *            修改人
	 */
	public void setModifyUserId(String modifyUserId);

	/**
	 * Kept apart from modifyUserId; callers set each of the pair.
	 */
	public String getModifier();

	public void setModifier(String modifier);

	/**
	 * 获取修改时间
	 * 
	 * @return
	 */
	public Date getModifyDate();

	/**
	 * 设置修改时间
	 * 
	 * @param modifyDate
	 *            修改的时间
	 */
	public void setModifyDate(Date modifyDate);

	/**
	 * 获取添加时所属平台代号
	 * 
	 * @return
	 */
	public String getAddPlatCode();

	/**
	 * 设置添加时所属平台代号
	 * 
	 * @param addPlatCode
	 *            添加时所属平台代号
	 */
	public void setAddPlatCode(String addPlatCode);

	/**
	 * 获得修改时所属的平台代号
	 * 
	 * @return
	 */
	public String getUpdatePlatCode();

	/**
	 * 设置修改时所属的平台代号
	 * 
	 * @param updatePlatCode
	 *            修改时所属的平台代号
	 */
	public void setUpdatePlatCode(String updatePlatCode);
}
