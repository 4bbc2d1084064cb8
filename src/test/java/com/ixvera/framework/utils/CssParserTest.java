/*
 * Checks that CssParser.getCssRuleName reads a stylesheet from an address and returns its
 * selectors in order. The leading dot of a class selector is stripped, and the @charset line
 * yields no entry.
 */
package com.ixvera.framework.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CssParserTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void listsTheRulesOfAStylesheetAddress() throws Exception {
		File css = temp.newFile("icon.css");
		FileUtils.write(css, "@charset \"UTF-8\";\n.icon-add{background:url('icons/add.png') no-repeat;}\n.icon-edit{background:none}\n"
				+ "div.panel a{color:red}\n", "UTF-8");
		// The file's URI is passed, so the parser reads it the way it would read any address.
		assertEquals(Arrays.asList("icon-add", "icon-edit", "div.panel a"), CssParser.getCssRuleName(css.toURI().toString()));
	}
}
