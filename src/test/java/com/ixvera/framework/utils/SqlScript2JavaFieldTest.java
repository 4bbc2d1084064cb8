/*
 * Writes a create-table script to the file SqlScript2JavaField reads and captures what it prints.
 * The expected output is one commented private field per column. Names become camelCase, and the
 * Java type follows the SQL type. The comment comes from the matching comment-on line, or is a
 * placeholder when there is none.
 */
package com.ixvera.framework.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class SqlScript2JavaFieldTest {

	private static final String SCRIPT = "/*==============================================================*/\n"
			+ "/* Table: T_USER                                                */\n"
			+ "/*==============================================================*/\n"
			+ "create table T_USER  (\n"
			+ "   user_id              VARCHAR2(32)                    not null,\n"
			+ "   \"user_name\"          VARCHAR2(50),\n"
			+ "   age                  NUMBER(10),\n"
			+ "   birth_day            DATE,\n"
			+ "   remark               CLOB,\n"
			+ "   create_user_id       VARCHAR2(32),\n"
			+ "   creator              VARCHAR2(50),\n"
			+ "   constraint PK_T_USER primary key (user_id)\n"
			+ ");\n{field_end}\n\n"
			+ "comment on table T_USER is\n'用户';\n\n"
			+ "comment on column T_USER.user_id is\n'主键';\n\n"
			+ "comment on column T_USER.\"user_name\" is\n'姓名';\n\n"
			+ "comment on column T_USER.create_user_id is\n'创建人id';\n";

	/** As its author runs it: temp.txt two folders above the class path root, printed to the console. */
	@Test
	public void turnsACreateTableScriptIntoFields() throws Exception {
		File root = new File(SqlScript2JavaField.class.getResource("/").getFile()).getParentFile().getParentFile();
		File script = new File(root, "temp.txt");
		FileUtils.write(script, SCRIPT, "UTF-8");
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// System.out is swapped for a UTF-8 buffer so the printed Chinese comments can be compared
		// exactly.
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			SqlScript2JavaField.main(new String[0]);
		} finally {
			// Restored and deleted in finally, so a failure leaves neither the console redirected
			// nor the script file behind.
			System.setOut(out);
			script.delete();
		}
		// VARCHAR2 and CLOB give String, NUMBER gives Integer and DATE gives Date; the quoted
		// "user_name" loses its quotes. A column without a comment gets a {field_desc}
		// placeholder. create_user_id, creator and the constraint line give no field.
		assertEquals("\n/**\n * 主键\n */\nprivate String userId;\n\n/**\n * 姓名\n */\nprivate String userName;\n\n"
				+ "/**\n * {age_desc}\n */\nprivate Integer age;\n\n/**\n * {birthDay_desc}\n */\nprivate Date birthDay;\n\n"
				+ "/**\n * {remark_desc}\n */\nprivate String remark;\n\n\n", buffer.toString("UTF-8"));
	}
}
