/*
 * Spring component saveEventListener that stamps audit fields on OperateMarkable entities before a
 * save and leaves every other entity alone. User id and name come from UserSession, the platform
 * code from SystemCache, and one Date instance feeds both timestamps.
 */
package com.ixvera.framework.dao.event.def;

import com.ixvera.framework.cas.UserSession;
import com.ixvera.framework.dao.event.SaveEvent;
import com.ixvera.framework.dao.event.SaveEventListener;
import com.ixvera.framework.domain.Entity;
import com.ixvera.framework.domain.OperateMarkable;
import com.ixvera.framework.utils.StringUtils;
import com.ixvera.platform.utils.SystemCache;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component("saveEventListener")
public class DefaultSaveEventListener implements SaveEventListener {

	@Override
	public void onSaved(SaveEvent event) {

	}

	@Override
	public void onBefore(SaveEvent event) {
		Entity<?> entity = event.getEntity();
		if (entity instanceof OperateMarkable) {
			String userId = UserSession.getUserId();
			String userName = UserSession.getUserName();
			Date now = new Date();
			OperateMarkable markable = (OperateMarkable) entity;
			// Creator fields are set only while the entity has no creator id, so a pre-set creator
			// survives; a blank session value leaves its field as it was.
			if (StringUtils.isBlank(markable.getCreateUserId())) {
				if (StringUtils.isNotBlank(userId)) {
					markable.setCreateUserId(userId);
				}
				if (StringUtils.isNotBlank(userName)) {
					markable.setCreator(userName);
				}
			}
			if (StringUtils.isNotBlank(userId)) {
				markable.setModifyUserId(userId);
			}

			if (StringUtils.isNotBlank(userName)) {
				markable.setModifier(userName);
			}
			// Both dates get the same instant, replacing any create date already on the entity.
			markable.setCreateDate(now);
			markable.setModifyDate(now);

			// A blank platform code leaves both platform fields unchanged.
			String platCode = SystemCache.getPlatformCode();
			if (StringUtils.isNotBlank(platCode)) {
				markable.setAddPlatCode(platCode);
				markable.setUpdatePlatCode(platCode);
			}
		}
	}
}
