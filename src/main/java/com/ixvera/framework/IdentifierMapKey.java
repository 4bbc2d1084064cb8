/*
 * Supplies each Identifier's id as its map key; a null element gives a null key, which
 * Lists.toLinkedMap skips.
 */
package com.ixvera.framework;

import com.ixvera.framework.util.Lists;

public class IdentifierMapKey<E extends Identifier> implements Lists.MapKey<String,E>{

	public String getKey(E el) {
		return el == null ? null :el.getId();
	}

}
