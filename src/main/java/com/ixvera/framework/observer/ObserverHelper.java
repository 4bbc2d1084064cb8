/*
 * Package-private utility that calls update on each observer in list order with the same
 * parameter, skipping a null list and null entries.
 */
package com.ixvera.framework.observer;

import java.util.List;

abstract class ObserverHelper {

	/**
	 * @param observers
	 * @param parameter
	 */
	public static void update(List<Observer> observers, ObserveParameter parameter) {
		if(observers != null){
			for (Observer observer : observers) {
				if(observer != null){
					observer.update(parameter);
				}
			}	
		}
	}
}
