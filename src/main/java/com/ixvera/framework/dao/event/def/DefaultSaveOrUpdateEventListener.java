/*
 * Spring component saveOrUpdateEventListener that fills audit fields on OperateMarkable entities,
 * with one rule set for saving and another for updating; other entities and both after-callbacks
 * are left alone. Saving sets creator data, both dates and both platform codes; updating sets
 * modifier data, the modify date and the update platform code while keeping creation data.
 */
package com.ixvera.framework.dao.event.def;

import com.ixvera.framework.cas.UserSession;
import com.ixvera.framework.dao.event.SaveOrUpdateEvent;
import com.ixvera.framework.dao.event.SaveOrUpdateEventListener;
import com.ixvera.framework.domain.Entity;
import com.ixvera.framework.domain.OperateMarkable;
import com.ixvera.framework.utils.StringUtils;
import com.ixvera.platform.utils.SystemCache;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component("saveOrUpdateEventListener")
public class DefaultSaveOrUpdateEventListener implements SaveOrUpdateEventListener {

	@Override
	public void onUpdated(SaveOrUpdateEvent event) {

	}

	@Override
	public void onSaved(SaveOrUpdateEvent event) {

	}

	@Override
	public void onBeforeSave(SaveOrUpdateEvent event) {
		Entity<?> entity = event.getEntity();
		if (entity instanceof OperateMarkable) {
			String userId = UserSession.getUserId();
			String userName = UserSession.getUserName();
			OperateMarkable markable = (OperateMarkable) entity;
			// Creator id and name are filled only when no creator id is set yet; unlike
			// DefaultSaveEventListener, modifier id and name are not touched on this path.
			if (StringUtils.isBlank(markable.getCreateUserId())) {
				if (StringUtils.isNotBlank(userId)) {
					markable.setCreateUserId(userId);
				}
				if (StringUtils.isNotBlank(userName)) {
					markable.setCreator(userName);
				}
			}
			// Two separate Date objects are created, so the create and modify times can differ
			// slightly.
			markable.setCreateDate(new Date());
			markable.setModifyDate(new Date());
			String platCode = SystemCache.getPlatformCode();
			if (StringUtils.isNotBlank(platCode)) {
				markable.setAddPlatCode(platCode);
				markable.setUpdatePlatCode(platCode);
			}
		}
	}

	@Override
	public void onBeforeUpdate(SaveOrUpdateEvent event) {
		Entity<?> entity = event.getEntity();
		if (entity instanceof OperateMarkable) {
			String userId = UserSession.getUserId();
			String userName = UserSession.getUserName();
			OperateMarkable markable = (OperateMarkable) entity;
			if (StringUtils.isNotBlank(userId)) {
				markable.setModifyUserId(userId);
			}
			if (StringUtils.isNotBlank(userName)) {
				markable.setModifier(userName);
			}
			// An entity with no create date gets one now, so createDate is non-null after this
			// step; an existing one is kept.
			if (markable.getCreateDate() == null) {
				markable.setCreateDate(new Date());
			}
			markable.setModifyDate(new Date());

			String platCode = SystemCache.getPlatformCode();
			// Only the update platform code is set here; the add platform code is left as it is.
			if (StringUtils.isNotBlank(platCode)) {
				markable.setUpdatePlatCode(platCode);
			}
		}
	}

}
