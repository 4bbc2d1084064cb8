/*
 * Uses an Identifier's id as its map key; null elements yield null keys, which toLinkedMap drops.
 */
package com.ixvera.framework.util;

import com.ixvera.framework.Identifier;

public class IdMapKey<E extends Identifier> implements Lists.MapKey<String,E>{

	public String getKey(E el) {
		return el == null ? null :el.getId();
	}

}
