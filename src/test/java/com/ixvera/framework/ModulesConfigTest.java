/*
 * Checks that ModulesConfig yields com.ixvera.framework under the framework entry.
 */
package com.ixvera.framework;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ModulesConfigTest {

	@Test
	public void readsModuleXml() {
		assertEquals("com.ixvera.framework", ModulesConfig.getConfig().getString("framework"));
	}
}
