/*
 * A process-wide registry of online visitors, held as one static instance. It keeps a map by id
 * for lookup and a list in arrival order for listing, and its synchronized methods keep the two in
 * step.
 */
package com.ixvera.framework.online;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VisitorManager {
	private Logger logger = LoggerFactory.getLogger(getClass());
	private Map<String, Visitor> onlinesMap = new HashMap<String, Visitor>();
	private List<Visitor> onlinesList = new ArrayList<Visitor>();
	
	private static VisitorManager ONLINE_MANAGER = new VisitorManager();
	
	public static VisitorManager getManager(){
		return ONLINE_MANAGER;
	}
	
	public synchronized List<Visitor> getOnlines(){
		// Returns a copy, so callers can iterate while visitors are added or removed.
		return new ArrayList<>(onlinesList);
	}
	
	public synchronized Visitor getVisitor(String id){
		return onlinesMap.get(id);
	}

	public synchronized void addVisitor(Visitor visitor) {
		// Re-adding an id replaces the earlier visitor in both the map and the list, so the list
		// holds one entry per id.
		if(onlinesMap.containsKey(visitor.getId())){
			onlinesList.remove(onlinesMap.get(visitor.getId()));
		}
		onlinesMap.put(visitor.getId(), visitor);
		onlinesList.add(visitor);
		logger.info("访客["+visitor.getName()+"]登入系统");
	}

	public void removeVisitor(Visitor visitor) {
		this.removeVisitor(visitor.getId());
	}

	public synchronized void removeVisitor(String id) {
		Visitor visitor = onlinesMap.remove(id);
		if(visitor != null){
			onlinesList.remove(visitor);
			logger.info("访客["+visitor.getName()+"]退出系统");
		}
	}
	
}
