/*
 * A single callback that a subject invokes to notify an observer with an ObserveParameter.
 */
package com.ixvera.framework.observer;

public interface Observer {
	/**
	 * 主题对象响应的行为，用update方法表示，不同的观察者对象响应的方法都不一样，所以让观察者自己实现.
	 */
	void update(ObserveParameter parameter);
	
}
