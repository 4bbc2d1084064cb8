/*
 * Collects standalone development helpers. They rewrite source text for generics, generate
 * property mapping or include snippets, split a bundled jQuery EasyUI script into per-component
 * files, list annotated entity properties and scan JavaScript files for trailing commas. The
 * helpers are independent static methods, and the only shared state is the precompiled patterns
 * used on the splitting path. On that path, splitEasyUISource reads the bundle and startParse
 * recursively cuts it into JQueryEasyUICompoent holders. main runs only the comma scan, on a fixed
 * directory.
 */
package com.ixvera.framework.utils;

import com.ixvera.framework.annotation.Note;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * 类名称：  Tools <br>
 * 类描述：  软件开发过程中用于处理一些任务的工具<br>
 * 提供所有公有、静态工具。
 */
public class Tools {

	/**
	 * Holds one cut-out component: its output file name and its source text.
	 */
	static class JQueryEasyUICompoent {
		private String compoentName;
		private String code;

		public String getCode() { return code; }

		public String getCompoentName() { return compoentName; }

		public void setCode(String code) { this.code = code; }

		public void setCompoentName(String compoentName) { this.compoentName = compoentName; }
	}

	/**
	 * Matches the whole remaining text as three groups: a lazy prefix, then the first
	 * (function($){...})(jQuery); block ending at the nearest })(jQuery);, then the rest, which
	 * startParse recurses on.
	 */
	static Pattern jquery_easyui_compoent = Pattern.compile("([\\s\\S]*?)([(]function[(][$][)] *?[{][\\s\\S]*?[}][)][(]jQuery[)];)([\\s\\S]*)");
	/**
	 * These patterns capture the text between $.fn. and the first following .defaults or .method
	 * in a block, and that text becomes the component name.
	 */
	static String jquery_easyui_default = "[\\s\\S]*?[$][.]fn\\.(.*?)\\.defaults[\\s\\S]*";
	static String jquery_easyui_method = "[\\s\\S]*?[$][.]fn\\.(.*?)\\.method[\\s\\S]*";

	/**
	 * 将不带泛型的Class转换为泛型形式
	 * @param str
	 * @return
	 */
	public static String changeClassGeneric(String str){
		// Null input gives an empty string. For example, Class c becomes Class<?> c while
		// Class<String> is left alone; any later angle-bracket pair on the same line also blocks
		// the rewrite.
		if(str == null) {
			return "";
		}
		//Class(?!<.*>)表示Class后面不允许是<*>
		return str.replaceAll("Class(?!<.*>)","Class<?>");
	}

	/**
	 * 下载easyui文档索引中尚未存在的插件文档
	 * @return
	 * @throws IOException
	 */
	public static String fetchEasyuiDocs() throws IOException {
		String indexHtml = FileUtils.readFileToString(new File("F:\\jquery\\jquery-easyui-1.3.3\\docs\\index.html"));
		// Plugin names come from the open1('...') handlers in the local documentation index. Only
		// names without a local page are downloaded, and each fetched page is written line by line
		// to that page's file.
		Matcher matcher = Pattern.compile("onclick=\"open1[(]'(.*?)'[)]\"").matcher(indexHtml);
		while(matcher.find()) {
			String plugin = matcher.group(1);
			File file = new File("F:\\jquery\\jquery-easyui-1.3.3\\docs\\" + plugin + ".html");
			if(file.exists()){ 
				System.out.println(plugin + ", 已存在无需解析.");
			} 
			else {
				String spec = "http://www.jeasyui.com/documentation/" + plugin + ".php"; //easyui-accordion
				System.out.println("正在解析:" + spec);
				URLConnection connection = (new URL(spec)).openConnection();
				InputStream inputStream = connection.getInputStream();
				try {
					FileUtils.writeLines(file, IOUtils.readLines(inputStream));
				} finally {
					// The stream is closed even when writing the file fails.
					inputStream.close();
				}
			}
		}
		return null ;
	}

	/**
	 * 为字段创建常量字符串
	 * @param klass
	 * @return
	 */
	public static String createFieldContant(Class<?> klass){
		return FieldContantCreator.create(klass);
	}

	/**
	 * 改变集合为带泛型的集合。
	 * @return
	 */
	public static String changeCollectionGeneric(String str){
		if(str == null) {
			return "";
		}
		// Only List, Set or Collection followed by a space is rewritten, so List<String> stays as
		// it is, while a name ending in one of these words, such as ArrayList, also gets <?>.
		return str.replaceAll("(List )","List<?> ").
				replaceAll("(Set )","Set<?> ").
				replaceAll("(Collection )", "Collection<?> ");
	}

	/**
	 * 生成Hibernate Mapping中用于对应类属性和数据库字段对应
	 * @return
	 */
	public static String hibernateMappingColumns(Class<?> klass){
		StringBuffer sb = new StringBuffer();
		String name = null;
		Field[] fields = klass.getDeclaredFields();
		for (Field field : fields) {
			name = field.getName();
			// Each capital letter gets an underscore in front before upper-casing, so userName
			// becomes USER_NAME; a name starting with a capital gets a leading underscore.
			String column = name.replaceAll("([A-Z])", "_$0").toUpperCase();
			// Lines are joined with a placeholder token that is turned into newlines at the end.
			sb.append("<property name=\"" + name + "\" column=\"" + column +"\" />" + "0newline0");
		}
		return sb.toString().replaceAll("0newline0", "\n");
	}
	
	/**
	 * 输出目录下所有文件对应的Spket include语句
	 * @return
	 */
	public static String spketExtjs(String dir){
		File file = new File(dir);
		List<File> files = new ArrayList<File>();
		// The root and all its subdirectories are gathered first. Then each directory's regular
		// files are printed as include statements with every backslash doubled, so a\b.js prints
		// as a\\b.js.
		appendAllFiles(file,files );
		for (File f : files) {
			File[] fileArray = f.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.isFile();
				}
			});
			if (fileArray == null) {
				continue;
			}
			for (File f2 : fileArray) {
				System.out.println("include '" + f2.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")+"';");
			}
		}
		return null;
	}
	
	private static  void appendAllFiles(File dir,List<File> files){
		// Directories are collected depth first, each parent before its children. listFiles
		// returns null for a non-directory or on an I/O error, which ends that branch.
		files.add(dir);
		File[] dirArray = dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return pathname.isDirectory();
			}
		});
		if (dirArray == null) {
			return;
		}
		for (File d : dirArray) {
			appendAllFiles(d, files);
		}
	}

	public static void main(String[] args) throws Exception {
		checkIEJS("D:\\eclipse\\indigo\\wk_sky_zygx\\zygx_sched0\\WebRoot\\statics\\js");
	}

	/**
	 * 将easyui的压缩源码按组件拆分为独立的文件。
	 * @throws IOException
	 */
	private static void easyuiSource() throws IOException {
		File proRoot = new File(Tools.class.getResource("/").getFile());
		String easyui = "D:\\eclipse\\indigo\\wk_sky\\statics\\jquery\\jquery-easyui-1.3.3\\jquery.easyui.min.js";
		splitEasyUISource(easyui, "c:\\jquery-easyui-src");
	}
	
	public static String removeJavaNote(String filePath) throws Exception{
		FileReader fileReader = new FileReader(filePath);
		BufferedReader bufferedReader = new BufferedReader(fileReader);
		String line = null;
		StringBuffer sb = new StringBuffer();
		while((line = bufferedReader.readLine()) != null){
			sb.append(line).append("\\n");
		}
		line = sb.toString().replaceAll("/\\*\\*([\\s\\S])*?\\*/", "");
		fileReader.close();
		bufferedReader.close();
		return line;
	}

	/**
	 * @param src 源JS文件
	 * @param toDir 要生成至的文件夹。
	 * @throws IOException
	 */
	public static void splitEasyUISource(String src,String toDir) throws IOException{
		// A null target directory makes the call do nothing. The directory is created with mkdir,
		// which makes only one level, so its parent must already exist.
		if(toDir == null) {
			return;
		}
		File f = new File(toDir);
		if(!f.exists()){
			if(!f.mkdir()){
				System.out.println("创建文件失败");
				throw new IOException("创建文件失败");
			}
		}
		try {
			StringBuffer sb = new StringBuffer();
			InputStreamReader fis = new InputStreamReader(new FileInputStream(src));
			int len = 0;
			// Decodes with the platform default charset and reads in 10240-character chunks.
			char[] buf = new char[10240];
			while((len = fis.read(buf)) != -1){
				sb.append(buf,0,len);
			}
			fis.close();

			// Each component is written to toDir under its derived jquery.<name>.js file name,
			// replacing any existing file of that name.
			for (JQueryEasyUICompoent compoent : startParse(sb.toString(),new ArrayList<Tools.JQueryEasyUICompoent>())) {
				FileWriter fw = new FileWriter(toDir + "/" + compoent.getCompoentName());
				fw.write(compoent.getCode());
				fw.close();
				System.out.println("已生成\\t"+ compoent.getCompoentName());
			}
		}catch(FileNotFoundException e){
			// Read and write failures are printed and then rethrown to the caller.
			e.printStackTrace();
			throw e;
		}catch(IOException e){
			e.printStackTrace();
			throw e;
		}
	}
	
	private static List<JQueryEasyUICompoent> startParse(String s, List<JQueryEasyUICompoent> fnList){
		Matcher m = jquery_easyui_compoent.matcher(s);
		// matches() must cover the whole string; when no further block exists, the recursion stops
		// and the list built so far is returned.
		boolean b = m.matches();
		if(!b) {
			return fnList;
		}
		{
			String fn = m.group(2);
			JQueryEasyUICompoent compoent = null;
			// A block is kept only if it mentions $.fn.<name>.defaults or, failing that,
			// $.fn.<name>.method. Other blocks are skipped, but the scan continues past them.
			if(fn.matches(jquery_easyui_default)) {
				compoent = new JQueryEasyUICompoent();
				compoent.setCompoentName(fn.replaceAll(jquery_easyui_default, "$1"));
				compoent.setCode(fn);
			}else if(fn.matches(jquery_easyui_method)) {
				compoent = new JQueryEasyUICompoent();
				compoent.setCompoentName(fn.replaceAll(jquery_easyui_method, "$1"));
				compoent.setCode(fn);
			}
			if(compoent != null) {
				compoent.setCompoentName("jquery." + compoent.getCompoentName() + ".js");
				fnList.add(compoent);
			}
		}

		{
			String next = m.group(3);
			// Recursion depth equals the number of blocks found, and all results go into the
			// single list passed down.
			startParse(next, fnList);
		}
		return fnList;
	}

	/**
	 * 获取到实体的属性描述Map。
	 *
	 * @return
	 */
	public static List<Map<String, String>> entityProperty(Class<?> klass){
		List<Map<String, String>> propertyList = new ArrayList<Map<String, String>>();
		Map<String, String> property = null;
		String name = null;
		Field[] fields = klass.getDeclaredFields();
		Method[] methods = klass.getDeclaredMethods();
		Note note = null;
		// Annotated getters are listed before annotated fields, each as a map with a label from
		// the annotation and a value holding the property name. Order within each group follows
		// getDeclaredMethods and getDeclaredFields, which is unspecified.
		for (Method method : methods) {
			name = method.getName();
			note = method.getAnnotation(Note.class);
			if(note != null && name.startsWith("get")){
				// The get prefix is dropped and the first letter lowercased, so getUserName gives
				// userName; a property whose getter and field are both annotated appears twice.
				name = name.substring(3);
				char[] tempChar = new char[1];
				tempChar[0] = name.charAt(0);
				String temp = new String(tempChar);
				name = name.replaceFirst(temp, temp.toLowerCase());
				property = new HashMap<String, String>();
				property.put("label", note.labelName());
				property.put("value", name);
				propertyList.add(property);
			}
		}
		for (Field field : fields) {
			name = field.getName();
			note = field.getAnnotation(Note.class);
			if(note != null){
				property = new HashMap<String, String>();
				property.put("label",note.labelName());
				property.put("value", name);
				propertyList.add(property);
			}
		}
		return propertyList;
	}

	/**
	 * 遍历工程中的所有JS文件，检测是否有在IE下不兼容的JS脚本集合或对象的问题。
	 *
	 * @param filePath 要检查的目录
	 * @return 已经存在不兼容的文件
	 * @throws IOException
	 */
	public static List<File> checkIEJS(String filePath) throws IOException{
		Collection<File> jsListFiles = FileUtils.listFiles(new File(filePath),new String[]{"js"},true);
		// 过滤掉不处理的文件
		Map<String, String> map = new HashMap<String, String>();
		// Files are skipped by bare file name, wherever they sit in the tree.
		map.put("jquery-1.8.0.js","jquery-1.8.0.js");
		map.put("jquery-1.8.0.min.js","jquery-1.8.0.min.js");
		map.put("jquery.min.js","jquery.min.js");
		map.put("jquery.validate.js","jquery.validate.js");
		map.put("jquery.validate.min.js","jquery.validate.min.js");
		map.put("raphael-min.js","raphael-min.js");
		// regex0 flags a comma followed only by whitespace before a closing brace, and regex1 does
		// the same before a closing bracket, as in {a:1,} or [1,2, ].
		String regex0 = "\\S*(,)[\\s]*?[}]";
		String regex1 = "\\S*(,)[\\s]*?[]]";
		String js = null;
		List<File> errors = new ArrayList<File>();
		List<String> errorJs = new ArrayList<String>();
		for (File file : jsListFiles) {
			if(map.containsKey(file.getName()))
			{
				continue;
			}
			js = FileUtils.readFileToString(file);
			js = js.replaceAll(regex0, "<对象-错误>$0</对象-错误>");
			js = js.replaceAll(regex1,"<数组-错误>$0</数组-错误>");
			// A file counts as faulty if any marker was inserted, and its marked-up text is
			// printed after the scan; clean files are printed as they are checked.
			if(js.indexOf("-错误>") != -1){
				errors.add(file);
				errorJs.add(file.getAbsolutePath() + " -> \n" + js);
			}else{
				System.out.println("正常:" +file.getAbsolutePath() );
			}
		}
		for (String ejs : errorJs) {
			System.out.println(ejs);
		}
		return errors;
	}
}
