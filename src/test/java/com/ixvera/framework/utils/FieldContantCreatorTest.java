/*
 * Checks FieldContantCreator's generated constant declarations for an entity's fields, walking up
 * the superclasses to SimpleEntity; the static VERSION field gets no constant.
 */
package com.ixvera.framework.utils;

import static org.junit.Assert.assertEquals;

import com.ixvera.framework.domain.SimpleEntity;

import org.junit.Test;

public class FieldContantCreatorTest {

	static class User extends SimpleEntity {
		static final int VERSION = 1;
		private String userName;
	}

	static class Admin extends User {
		private String roleCode;
	}

	@Test
	public void writesAConstantPerFieldUpToSimpleEntity() {
		// Subclass fields come first. Each constant is named in upper snake case and holds the
		// field name, followed by a blank line.
		assertEquals("public final static String ROLE_CODE = \"roleCode\";\n\npublic final static String USER_NAME = \"userName\";\n\n",
				FieldContantCreator.create(Admin.class, true));
		// With the three-argument form the name and value swap: the field name becomes the
		// constant and the upper snake form its value.
		assertEquals("public final static String userName = \"USER_NAME\";\n\n", FieldContantCreator.create(User.class, false, true));
	}
}
