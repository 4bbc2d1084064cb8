/*
 * Accumulates the from clause of an HQL string. Entities added with from() are comma-separated,
 * while joins append after whatever came before; the fromed flag makes the first call of either
 * kind write the leading ' from '. Example: from("User","u") then leftJoin("u.roles","r") yields '
 * from User as u left join u.roles as r'.
 */
package com.ixvera.framework.dao.hql;

import java.io.Serializable;

class From implements Serializable {
	private static final long serialVersionUID = -2115164032920400256L;
	private StringBuffer sb = new StringBuffer();
	private boolean fromed = false;

	public From from(String entityName) {
		return from(entityName, null);
	}

	public From from(String entityName, String alias) {
		startFrom();
		sb.append(entityName);
		if (alias != null) {
			sb.append(" as ").append(alias);
		}
		return this;
	}

	/**
	 * Later entities are comma-separated: from("A") then from("B") gives ' from A, B'.
	 */
	private void startFrom() {
		if (!fromed) {
			sb.append(" from ");
			fromed = true;
		} else {
			sb.append(", ");
		}
	}

	/**
	 * Joins only make sure the keyword is written; they never add a comma.
	 */
	private void startJoin() {
		if (!fromed) {
			sb.append(" from ");
			fromed = true;
		}
	}

	public void leftJoin(String name) {
		leftJoin(name, null);
	}

	public void leftJoin(String name, String alias) {
		startJoin();
		sb.append(" left join ").append(name);
		if (alias != null) {
			sb.append(" as ").append(alias);
		}
	}
	public void leftJoinFetch(String name) {
		leftJoinFetch(name, null);
	}

	public void leftJoinFetch(String name, String alias) {
		startJoin();
		sb.append(" left join fetch ").append(name);
		if (alias != null) {
			sb.append(" as ").append(alias);
		}
	}
	public void innerJoin(String name) {
		startJoin();
		sb.append(" inner join ").append(name);
	}

	public void innerJoin(String name, String alias) {
		startJoin();
		sb.append(" inner join ").append(name);
		if (alias != null) {
			sb.append(" as ").append(alias);
		}
	}
	public void innerJoinFetch(String name) {
		startJoin();
		sb.append(" inner join fetch ").append(name);
	}
	public String toHQLString() {
		return sb.toString();
	}

	/**
	 * Clears text and flag so the next call starts a new ' from ' clause.
	 */
	public void reset() {
		sb.delete(0, sb.length());
		fromed = false;
	}

}
