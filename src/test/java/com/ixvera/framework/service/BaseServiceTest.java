/*
 * Wires an anonymous BaseService by bean name from the test context and calls its three
 * notifyObservers forms over a list holding a plain Observer, a null entry and an
 * AbstractObserver. The seen list records what each observer read, so the expected sequence pairs
 * the plain observer's whole parameter with the keyed observer's value for k.
 */
package com.ixvera.framework.service;

import static org.junit.Assert.assertEquals;

import com.ixvera.framework.observer.AbstractObserver;
import com.ixvera.framework.observer.ObserveParameter;
import com.ixvera.framework.observer.Observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * A service wired by name gets the context's observerManager, which calls every observer.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class BaseServiceTest {

	@Resource
	private AutowireCapableBeanFactory beanFactory;

	@Test
	public void notifiesEveryObserver() {
		BaseService service = new BaseService() {
		};
		// AUTOWIRE_BY_NAME fills setters whose property names match bean names, such as
		// observerManager; false turns off the check for properties left unfilled.
		beanFactory.autowireBeanProperties(service, AutowireCapableBeanFactory.AUTOWIRE_BY_NAME, false);
		final List<Object> seen = new ArrayList<Object>();
		Observer one = new Observer() {
			@Override
			public void update(ObserveParameter parameter) {
				seen.add(parameter.getParameter());
			}
		};
		Observer keyed = new AbstractObserver() {
			@Override
			protected void doUpdate(ObserveParameter parameter) {
				seen.add(parameter.getParameter("k"));
			}
		};
		List<Observer> observers = Arrays.asList(one, null, keyed);
		service.notifyObservers(observers, "p");
		service.notifyObservers(observers, "k", "v");
		service.notifyObservers(observers, ObserveParameter.create("k", "w"));
		// Trace: "p" gives p, then null for k; "k","v" gives null as the whole parameter, then v;
		// a ready ObserveParameter with k=w gives null, then w. The null observer adds nothing.
		assertEquals(Arrays.asList("p", null, null, "v", null, "w"), seen);
	}
}
