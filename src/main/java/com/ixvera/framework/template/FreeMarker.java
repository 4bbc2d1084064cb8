/*
 * Holds one FreeMarker Configuration shared through a static field, created and printed to
 * standard output when the class loads.
 */
package com.ixvera.framework.template;

import freemarker.template.Configuration;

/**
 * 
 * @ClassName:  FreeMarker   
 * @Description:TODO FreeMarker客户端Java生成客户端文件封装客户端
 *     
 */
public abstract class FreeMarker {
	private static Configuration cfg = new Configuration();
	static{
		System.out.println(cfg);		
	}
	
}
