/*
 * Template base for observers: update is final and only delegates to doUpdate, which subclasses
 * implement.
 */
package com.ixvera.framework.observer;

public abstract class AbstractObserver implements Observer {

	@Override
	public final void update(ObserveParameter parameter) {
		doUpdate(parameter);
	}
	
	protected abstract void doUpdate(ObserveParameter parameter);

}
