/*
 * Callbacks receiving a SaveEvent, named for before and after a save.
 */
package com.ixvera.framework.dao.event;

public  interface SaveEventListener {

	void onBefore(SaveEvent event);
	
	void onSaved(SaveEvent event);
}
