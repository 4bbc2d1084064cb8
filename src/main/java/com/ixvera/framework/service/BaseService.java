/*
 * Base for services that notify observers. Each notifyObservers overload wraps its argument in an
 * ObserveParameter and passes it, with the observer list, to the injected ObserverManager.
 * setObserverManager must be called before any notification.
 */
package com.ixvera.framework.service;

import com.ixvera.framework.observer.ObserveParameter;
import com.ixvera.framework.observer.Observer;
import com.ixvera.framework.observer.ObserverManager;

import java.util.List;

public abstract class BaseService {
    //观察管理
    protected ObserverManager observerManager;

    public ObserverManager getObserverManager() {
        return observerManager;
    }

    public void setObserverManager(ObserverManager observerManager) {
        this.observerManager = observerManager;
    }

    protected void notifyObservers(List<Observer> observers, Object oneParameter) {
        observerManager.update(observers, ObserveParameter.create(oneParameter));
    }

    protected void notifyObservers(List<Observer> observers, String key, Object value) {
        observerManager.update(observers, ObserveParameter.create(key, value));
    }

    protected void notifyObservers(List<Observer> observers, ObserveParameter parameter) {
        observerManager.update(observers, parameter);
    }
}
