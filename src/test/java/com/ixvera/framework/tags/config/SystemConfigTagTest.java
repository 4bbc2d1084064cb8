/*
 * Checks that SystemConfigTag writes the value of its key from /config/app.properties to the page,
 * and writes nothing for a key that is not there.
 */
package com.ixvera.framework.tags.config;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

public class SystemConfigTagTest {

	@Test
	public void writesTheSettingOfItsKeyAndNothingForAMissingOne() throws Exception {
		Properties settings = new Properties();
		settings.load(getClass().getResourceAsStream("/config/app.properties"));
		MockPageContext page = new MockPageContext();
		SystemConfigTag tag = new SystemConfigTag();
		tag.setPageContext(page);
		tag.setKey("platform.code");
		// The same handler is reused with a key that is not set; the expected output is only the
		// first value, so that key adds nothing.
		tag.doStartTag();
		tag.setKey("no.such.key");
		tag.doStartTag();
		// Flushing moves the buffered page output into the mock response before it is read.
		page.getOut().flush();
		assertEquals(settings.getProperty("platform.code"), ((MockHttpServletResponse) page.getResponse()).getContentAsString());
	}
}
