/*
 * Four callbacks on a SaveOrUpdateEvent: a before and after pair for saving and another pair for
 * updating.
 */
package com.ixvera.framework.dao.event;

public interface SaveOrUpdateEventListener {


	void onBeforeSave(SaveOrUpdateEvent event);

	void onSaved(SaveOrUpdateEvent event);

	void onBeforeUpdate(SaveOrUpdateEvent event);

	void onUpdated(SaveOrUpdateEvent event);

}
