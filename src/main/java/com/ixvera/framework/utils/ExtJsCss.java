/*
 * Reads one fixed CSS file as UTF-8, removes its block comments and prints the text length before
 * and after.
 */
package com.ixvera.framework.utils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 
 * @ClassName:  ExtJsCss   
 * @Description:TODO 解析ExtJs的css
 *     
 */
public class ExtJsCss {

	/**
	 * 读取css文件并去掉其中的注释
	 */
	public static void startParse() throws IOException{
		
		
		
		String file = "D:\\eclipse\\indigo\\wk_sky\\statics\\extjs\\ext-4.2.1.883\\resources\\ext-theme-classic\\ext-theme-classic-all-debug.css";
		String s = FileUtils.readFileToString(new File(file),"UTF-8");
		System.out.println(s.length());
		s = s.replaceAll("/[*][\\s\\S]*?[*]/", "");
		System.out.println(s.length());
		
	}

	public static void main(String[] args) throws IOException {
		startParse();
		
		
	}

}
