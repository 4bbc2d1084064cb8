/*
 * Turns a table-creation SQL script read from a text file into Java field declarations with
 * camel-case names and mapped types, and attaches column comments as Javadoc. main runs
 * startReplace, which locates the file and prints the result of replace. replace cleans the script
 * and splits it at a {field_end} marker. It converts the column part with applyFields and, when a
 * second part exists, merges the comment statements from it with applyComment. Both steps use
 * toLineUpperCase to turn underscore names into camel case.
 */
package com.ixvera.framework.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * 批量替换SQL脚本(通过PL/SQL Developer客户端生成的SQL create脚本), 将符合条件的SqlScript转换为对应的<br/>
 * Java语言中的字段声明，如有注释，则为字段添加对应的注释内容。
 */
public class SqlScript2JavaField {

	/**
	 * 在模式匹配SQL属性时，指定的SQL属性是否区分大小写
	 * <code>true</code>：区分
	 * <code>false</code>：不区分(默认)
	 */
	public static final boolean caseSensitivityUsingQuote = false;

	/**
	 * 是否根据getter标识字段的setter、getter。
	 */
	public static final boolean extendSimpleEntity = true;

	public static void main(String[] args) throws IOException {
		startReplace();
	}

	/** 执行替换。 */
	private static void startReplace() throws IOException {
		// The input is temp.txt in the directory two levels above the classpath root, so the tool
		// has to run from a class directory on the file system.
		String projectPath = new File(SqlScript2JavaField.class.getResource("/").getFile()).getParentFile()
				.getParentFile().getAbsolutePath();
		String file = projectPath + "/temp.txt";
		String rs = replace(file);
		System.out.println(rs);
	}

	/**
	 * 将文件中的SQL字段替换成对应的Java表示语句。
	 * 
	 * @param file
	 *            要替换的文件
	 */
	private static String replace(String file) throws IOException {
		String sqlText = FileUtils.readFileToString(new File(file));
		// Type keywords are lowercased first so that the case-sensitive patterns in applyFields
		// match them whatever case the script used.
		sqlText = sqlText.replaceAll("(?i)varchar", "varchar");
		sqlText = sqlText.replaceAll("(?i)date", "date");
		sqlText = sqlText.replaceAll("(?i)number", "number");

		// Everything up to the banner comment that follows the last " Table:" heading is removed.
		// So is everything from the banner before the Index section to the end, and each create
		// table line, leaving only the column lines and comment statements.
		sqlText = sqlText.replaceAll("[\\S\\s]* Table:[\\S\\s]*?(/[*]={62}[*]/)+?", "");
		sqlText = sqlText.replaceAll("/[*]={62}[*]/[\\s]+/[*] Index:[\\S\\s]*", "");
		sqlText = sqlText.replaceAll("(create table).*(?:\\n|\\r\\n)", "");

		// Text before {field_end} holds the columns and is lowercased; text after it, if any,
		// holds the comment statements.
		String[] parts = sqlText.split("\\{field_end\\}");
		String fields = parts[0];
		fields = fields.toLowerCase();
		fields = applyFields(fields);

		if (parts.length > 1) {
			fields = applyComment(parts[1], fields);
		}

		// 删除表里面所有创建人属性到末尾的内容
		fields = fields.replaceAll("/[*][*]\\n [*] 创建人id[\\S\\s]+", "");
		return fields;
	}

	/**
	 * 自动生成Getter、Setter方法。
	 *
	 * @param fields
	 * @return
	 */
	private static String applyGetterSetter(String fields) {
		// A match needs a Javadoc whose description is a single token without spaces, directly
		// followed by a private field. Placeholders in the accumulated text are replaced after
		// each append, and since earlier blocks no longer contain placeholders, only the newest
		// block is affected.
		Matcher matcher = Pattern.compile("/[*][*]\\n [*] (\\S*)\\n [*]/\\nprivate (.*?) (.*);").matcher(fields);
		String methods = "";
		while (matcher.find()) {
			String desc = matcher.group(1);
			String type = matcher.group(2);
			String property = matcher.group(3);
			methods += "/**\n";
			methods += " * {desc}\n";
			methods += " */\n";
			methods += "public void set{property1}({type} {property2}) {\n";
			methods += "    this.{property2} = {property2};\n";
			methods += "}\n\n";
			methods += "/**\n";
			methods += " * {desc}\n";
			methods += " */\n";
			methods += "public {type} get{property1}() {\n";
			methods += "    return {property2};\n";
			methods += "}\n\n";

			methods = methods.replaceAll("[{]desc[}]", desc);
			methods = methods.replaceAll("[{]type[}]", type);
			methods = methods.replaceAll("[{]property1[}]", StringUtils.capitalize(property));
			methods = methods.replaceAll("[{]property2[}]", property);
		}
		return methods;
	}

	/**
	 * 应用字段正则表达式 。
	 *
	 * @param fields
	 * @return
	 */
	private static String applyFields(String fields) {
		// A column line is converted only when a comma follows its type, and the greedy first
		// group makes the last type keyword on the line the captured type. For example, user_name
		// varchar2(50), becomes private varchar user_name; here, and private String userName;
		// after the steps below.
		fields = fields.replaceAll("(.*)(varchar|varchar2|date|number|clob|integer)+[(]*.*,", "private $2 $1;");
		fields = fields.replaceAll(" ++", " ").replace(" ;", ";");
		fields = fields.replaceAll("\"", "");
		fields = toLineUpperCase(fields);
		// These patterns run after camel-casing and replace from the type keyword up to the last
		// space on the line, so the field name after that space survives.
		fields = fields.replaceAll("(?:varchar|clob).* ", "String ");
		fields = fields.replaceAll("(?:number|integer).* ", "Integer ");
		fields = fields.replaceAll("date.* ", "Date ");
		return fields;
	}

	/**
	 * 应用注释正则表达式 。
	 *
	 * @param comment
	 * @param fields
	 * @return
	 */
	private static String applyComment(String comment, String fields) {
		comment = comment.replaceAll(".*comment on table[\\S\\s]*?;", "");
		// Each column comment statement becomes a 'column':'text' pair; the table prefix and any
		// quotes around the column name are dropped.
		comment = comment.replaceAll("comment on column (?:.*?)\\.[\"]?(.*?)[\"]? is[\\s]+'(.*)';", "'$1':'$2'");
		comment = comment.replaceAll("(\\n|\\r\\n)+", System.getProperty("line.separator"));
		comment = toLineUpperCase(comment);
		// Each field line is wrapped in a Javadoc holding a {name_desc} placeholder, which the
		// loop below fills from the pairs; a field with no matching pair keeps its placeholder in
		// the output.
		fields = fields.replaceAll(".* (.*);", "/**\n * {$1_desc}\n */\n$0\n");
		Matcher m = Pattern.compile("'(.*)':'(.*)'").matcher(comment);
		while (m.find()) {
			String property = m.group(1);
			String value = m.group(2);
			fields = fields.replaceAll("[{]" + property + "_desc[}]", value);
		}
		return fields;
	}

	/**
	 * 将下划线后的字母转换成大写，并去掉下划线。
	 *
	 * @param fields
	 * @return
	 */
	private static String toLineUpperCase(String fields) {
		// Each underscore plus letter is wrapped in [UP] markers, and the distinct wrapped pieces
		// are collected. Each piece is then replaced by its letter in upper case without the
		// underscore, so user_name becomes userName.
		fields = fields.replaceAll("(_[A-Za-z])", "[UP]$1[UP]");
		Pattern pattern = Pattern.compile("\\[UP\\](.*?)(\\[UP\\])");
		Matcher matcher = pattern.matcher(fields);
		Set<String> expressions = new HashSet<String>();
		String expression = null;
		while (matcher.find()) {
			expression = matcher.group(1);
			expressions.add(expression);
		}
		String value = null;
		for (String key : expressions) {
			value = key.replaceFirst("_", "").toUpperCase();
			fields = fields.replaceAll("\\[UP\\]" + key + "\\[UP\\]", value);
		}
		return fields;
	}
}
