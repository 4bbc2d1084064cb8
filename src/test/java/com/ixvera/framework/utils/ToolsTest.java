/*
 * Runs each Tools utility on small inputs, mostly files written under a JUnit TemporaryFolder that
 * is deleted after every test. The tests fix generic rewriting, @Note label collection, splitting
 * an EasyUI bundle per component, trailing-comma detection, Spket include printing and Javadoc
 * removal.
 */
package com.ixvera.framework.utils;

import static org.junit.Assert.assertEquals;

import com.ixvera.framework.annotation.Note;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The label of userName sits on its getter and that of age on the field, so entityProperty is
	 * shown to read both places.
	 */
	public static class Person {
		private String userName;

		@Note(labelName = "年龄")
		private Integer age;

		@Note(labelName = "姓名")
		public String getUserName() {
			return userName;
		}
	}

	private File write(String name, String text) throws Exception {
		File file = new File(temp.getRoot(), name);
		FileUtils.write(file, text, "UTF-8");
		return file;
	}

	@Test
	public void rewritesGenericsAndDescribesEntities() {
		assertEquals("Class<?> a; Class<String> b;", Tools.changeClassGeneric("Class a; Class<String> b;"));
		assertEquals("List<?> a; Set<?> b; Collection<?> c; List<String> d;",
				Tools.changeCollectionGeneric("List a; Set b; Collection c; List<String> d;"));
		// Only two empty strings concatenate to an empty string, so both methods must turn null
		// into empty text.
		assertEquals("", Tools.changeClassGeneric(null) + Tools.changeCollectionGeneric(null));
		assertEquals("[{label=姓名, value=userName}, {label=年龄, value=age}]", Tools.entityProperty(Person.class).toString());
	}

	@Test
	public void splitsEasyUISourceByComponent() throws Exception {
		String panel = "(function($){\n$.fn.panel=function(o){\n};\n$.fn.panel.defaults={};\n})(jQuery);";
		String tabs = "(function($){\n$.fn.tabs.methods={};\n})(jQuery);";
		// Only the blocks that assign $.fn.panel and $.fn.tabs become files named after their
		// component; the header comment and the block without $.fn are dropped, and each file
		// holds its block without the trailing newline.
		File src = write("easyui.min.js", "/* easyui */\n" + panel + "\n" + tabs + "\n(function($){\nvar x=1;\n})(jQuery);\n");
		File dir = new File(temp.getRoot(), "src");
		Tools.splitEasyUISource(src.getPath(), dir.getPath());
		assertEquals(Arrays.asList("jquery.panel.js", "jquery.tabs.js"), Arrays.asList(dir.list()).stream().sorted().collect(Collectors.toList()));
		assertEquals(panel, FileUtils.readFileToString(new File(dir, "jquery.panel.js")));
		assertEquals(tabs, FileUtils.readFileToString(new File(dir, "jquery.tabs.js")));
	}

	@Test
	public void findsTrailingCommasForIE() throws Exception {
		File object = write("js/a.js", "var a = {x: 1,\n};");
		File array = write("js/sub/b.js", "var b = [1, 2, ];");
		write("js/c.js", "var c = {x: [1, 2]};");
		// This file has a trailing comma yet is not reported, so a file of this name is skipped;
		// c.js is absent because it has none.
		write("js/sub/jquery.min.js", "var d = {x: 1,};");
		assertEquals(Arrays.asList(object, array), Tools.checkIEJS(new File(temp.getRoot(), "js").getPath()).stream().sorted().collect(Collectors.toList()));
	}

	@Test
	public void printsSpketIncludesOnce() throws Exception {
		File a = write("ext/a.js", "");
		File b = write("ext/sub/deep/b.js", "");
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Tools.spketExtjs(new File(temp.getRoot(), "ext").getPath());
		} finally {
			System.setOut(out);
		}
		assertEquals("include '" + a.getAbsolutePath() + "';\ninclude '" + b.getAbsolutePath() + "';\n", buffer.toString());
	}

	@Test
	public void removesJavaNotes() throws Exception {
		File java = write("A.java", "/**\n * Note\n */\nclass A {\n\t/** x */\n\tint x; // kept\n}\n");
		// Each \\n in this Java literal is a backslash followed by n, so removeJavaNote returns
		// line breaks as those two characters while tabs stay real; both Javadoc blocks vanish and
		// the line comment is kept.
		assertEquals("\\nclass A {\\n\t\\n\tint x; // kept\\n}\\n", Tools.removeJavaNote(java.getPath()));
	}
}
