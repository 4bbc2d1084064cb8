/*
 * Contract for broadcasting one ObserveParameter to a caller-supplied list of observers.
 */
package com.ixvera.framework.observer;

import java.util.List;

public interface ObserverManager {
	/**
	 * 通知所有注册的观察者，调用了观察者们的update方法
	 */
	public void update(List<Observer> observers, ObserveParameter parameter);
}
