/*
 * Test entity with a name, a number and a parent/children self-reference, built on SimpleEntity.
 * The two-argument constructor fills only name and num. The children set starts empty rather than
 * null, and setChildren replaces that set outright.
 */
package com.ixvera.framework.sample;

import com.ixvera.framework.domain.SimpleEntity;

import java.util.HashSet;
import java.util.Set;

/**
 * An application's entity for the tests, mapped by sample/SampleEntity.hbm.xml.
 */
public class SampleEntity extends SimpleEntity {
	private static final long serialVersionUID = 1L;
	private String name;
	private Integer num;
	private SampleEntity parent;
	private Set<SampleEntity> children = new HashSet<SampleEntity>();

	public SampleEntity() {
	}

	public SampleEntity(String name, Integer num) {
		this.name = name;
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public SampleEntity getParent() {
		return parent;
	}

	/**
	 * Does not add this entity to the parent's children; callers keep both sides in step.
	 */
	public void setParent(SampleEntity parent) {
		this.parent = parent;
	}

	public Set<SampleEntity> getChildren() {
		return children;
	}

	public void setChildren(Set<SampleEntity> children) {
		this.children = children;
	}
}
