/*
 * Accumulates the order-by clause: the first asc or desc writes ' order by ', later ones a comma,
 * so asc("a") then desc("b") gives ' order by a asc,b desc'. reset() clears both the text and the
 * flag.
 */
package com.ixvera.framework.dao.hql;

import java.io.Serializable;

class Order implements Serializable {
	private static final long serialVersionUID = 8418460827988901840L;
	private StringBuffer sb = new StringBuffer();
	private boolean ordered = false;

	public void asc(String name) {
		startOrder();
		sb.append(name).append(" asc");
	}

	public void desc(String name) {
		startOrder();
		sb.append(name).append(" desc");
	}

	private void startOrder() {
		if (!ordered) {
			sb.append(" order by ");
			ordered = true;
		} else {
			sb.append(",");
		}
	}

	public String toHQLString() {
		return sb.toString();
	}

	public void reset() {
		sb.delete(0, sb.length());
		ordered = false;
	}
}
