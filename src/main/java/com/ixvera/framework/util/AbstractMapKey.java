/*
 * Base for MapKey implementations that only need to supply getKey.
 */
package com.ixvera.framework.util;

public abstract class AbstractMapKey<K,E> implements Lists.MapKey<K,E>{

	public abstract K getKey(E el) ;

}
