/*
 * Default ObserverManager that hands notification to ObserverHelper, so null lists and null
 * observers are skipped.
 */
package com.ixvera.framework.observer;

import java.util.List;

public class ObserverManagerImpl implements ObserverManager {

	@Override
	public void update(List<Observer> observers, ObserveParameter parameter) {
		ObserverHelper.update(observers, parameter);
	}
}
