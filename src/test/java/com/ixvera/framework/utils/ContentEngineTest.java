/*
 * Runs ContentEngine's command-line entry to generate a Hibernate mapping file from the entity.vm
 * template and checks its content. A second run then checks that an existing output file is left
 * as it is. Output goes to a JUnit temporary folder, which is removed after the test.
 */
package com.ixvera.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ContentEngineTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** As its author runs it: template in /velocity, package, class, entity name, output file, table. */
	@Test
	public void mergesTheEntityIntoTheTemplate() throws Exception {
		File out = new File(temp.getRoot(), "TreeEntity.hbm.xml");
		ContentEngine.main(new String[] { "entity.vm", "com.ixvera.framework", "TreeEntity", "tree", out.getPath(), "T_TREE" });
		String text = FileUtils.readFileToString(out, "UTF-8");
		// The expected fragments are a header comment listing the tree fields, the package with
		// .domain appended, the class and table, camelCase properties mapped to upper snake-case
		// columns, and the closing tags.
		for (String part : new String[] { "<!-- tree: sort=排序号 parentId=父ID code=层次编码 level=等级 nodeType=节点类型 name=名称 leaf=叶子节点 -->\n",
				"<hibernate-mapping package=\"com.ixvera.framework.domain\">\n    <class name=\"TreeEntity\" table=\"T_TREE\">\n",
				"<property name=\"parentId\" column=\"PARENT_ID\" />\n", "<property name=\"nodeType\" column=\"NODE_TYPE\" />\n", "/>\n    </class>\n</hibernate-mapping>" }) {
			assertTrue(part, text.contains(part));
		}
		// an existing file is kept
		FileUtils.write(out, "kept", "UTF-8");
		ContentEngine.main(new String[] { "entity.vm", "com.ixvera.framework", "TreeEntity", "tree", out.getPath(), "T_TREE" });
		assertEquals("kept", FileUtils.readFileToString(out, "UTF-8"));
	}
}
