/*
 * Callbacks receiving an UpdateEvent, named for before and after an update.
 */
package com.ixvera.framework.dao.event;

public interface UpdateEventListener {
	void onBefore(UpdateEvent event);
	
	void onUpdated(UpdateEvent event);

}
