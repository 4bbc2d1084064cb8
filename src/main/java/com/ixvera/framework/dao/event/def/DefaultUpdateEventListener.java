/*
 * Spring component updateEventListener that, before an update of an OperateMarkable entity,
 * records the session user as modifier, refreshes the modify date and update platform code, and
 * keeps creation data; other entities are ignored and onUpdated does nothing.
 */
package com.ixvera.framework.dao.event.def;

import com.ixvera.framework.cas.UserSession;
import com.ixvera.framework.dao.event.UpdateEvent;
import com.ixvera.framework.dao.event.UpdateEventListener;
import com.ixvera.framework.domain.Entity;
import com.ixvera.framework.domain.OperateMarkable;
import com.ixvera.framework.utils.StringUtils;
import com.ixvera.platform.utils.SystemCache;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component("updateEventListener")
public class DefaultUpdateEventListener implements UpdateEventListener {

	@Override
	public void onUpdated(UpdateEvent event) {

	}

	@Override
	public void onBefore(UpdateEvent event) {
		Entity<?> entity = event.getEntity();

		if (entity instanceof OperateMarkable) {
			String userId = UserSession.getUserId();
			String userName = UserSession.getUserName();
			OperateMarkable markable = (OperateMarkable) entity;
			// Blank session values leave the modifier fields as they were.
			if (StringUtils.isNotBlank(userId)) {
				markable.setModifyUserId(userId);
			}
			if (StringUtils.isNotBlank(userName)) {
				markable.setModifier(userName);
			}
			// A missing create date is filled with the current time; an existing one is not
			// overwritten.
			if (markable.getCreateDate() == null) {
				markable.setCreateDate(new Date());
			}
			markable.setModifyDate(new Date());

			String platCode = SystemCache.getPlatformCode();
			if (StringUtils.isNotBlank(platCode)) {
				markable.setUpdatePlatCode(platCode);
			}
		}
	}

}
