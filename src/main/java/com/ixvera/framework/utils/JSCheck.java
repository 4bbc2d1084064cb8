/*
 * Reads JSCheck.js from this class's package directory on the classpath, runs a text replacement
 * on it and prints the result.
 */
package com.ixvera.framework.utils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 
 * @ClassName:  JSCheck   
 * @Description:TODO 检查JS文件
 *     
 */
public class JSCheck {

	public static void main(String[] args) throws IOException {
		String regex = "^var.*=$";
		String path = JSCheck.class.getResource(".").getPath() + "JSCheck.js";
		// The file is read with the platform default charset.
		String javascript = FileUtils.readFileToString(new File(path));
		javascript = javascript.replace(regex,"AAAAAAAA");
		System.out.println(javascript);
		
		
	}

}
