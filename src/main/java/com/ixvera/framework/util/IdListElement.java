/*
 * Maps each Identifier element to its id for Lists.toNewList; a null element becomes a null entry.
 */
package com.ixvera.framework.util;

import com.ixvera.framework.Identifier;

public class IdListElement<E extends Identifier> implements Lists.ListElement<E,String>{

	public String getElement(E el) {
		return el != null ? el.getId() : null;
	}
}
