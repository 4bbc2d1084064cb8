/*
 * Prints one dest.setX(src.getX()); line for every public setter of the class, inherited ones
 * included, sorted by name through a TreeMap.
 */
package com.ixvera.framework.utils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 类名称：ValueSetter<br>
 * 类描述：生成将一个对象中的数值赋至另一个对象的语句，操作的类的属性需遵循有Setter方法则必有Getter方法
 */
public abstract class ValueSetter
{
	public static String create(Class<?> clazz,String dest,String src){
		Method[] methods = clazz.getMethods();
		Map<String, String> names = new TreeMap<String, String>();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < methods.length; i++) {
			String name = methods[i].getName();
			if(name.startsWith("set")){
				names.put(name,name);
			}
		}
		
		Map.Entry<String, String> entry = null;
		Iterator<Map.Entry<String, String>> iter = names.entrySet().iterator();
		String getName = null;
		String setName = null;
		while(iter.hasNext())
		{
			entry = iter.next();
			setName = entry.getKey();
			// The getter name swaps the leading s for g, so setName with dest a and src b prints
			// a.setName(b.getName()); overloaded setters share one line.
			getName = "g"+setName.substring(1);
			sb.append(dest).append(".").append(setName);
			sb.append("(").append(src).append(".").append(getName).append("());");
			sb.append("\n");
		}
		System.out.println(sb);
		return null;
	}

	public static void main(String[] args)
	{
	}
}
