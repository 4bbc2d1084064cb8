/*
 * Builds Java source text that declares one String constant per instance field of a class and its
 * superclasses. Fields are read by reflection from the given class upward, stopping before Object
 * or SimpleEntity, so fields declared there or higher are left out.
 */
package com.ixvera.framework.utils;

import com.ixvera.framework.domain.SimpleEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 
 * @Description:TODO(一个Field 对应的常量的创建器) 
 */
public class FieldContantCreator {

	public static String L = "abcdefghijklmnopqrstuvwxyz";
	public static String U = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public static String create(Class<?> klass){
		return create(klass,false,false);
	}
	public static String create(Class<?> klass,boolean slide){
		return create(klass,slide,false);
	}
	public static String create(Class<?> klass,boolean slide,boolean valueSlide){
		return create(klass,null,slide,valueSlide);
	}
	/**
	 * 递归收集类及其父类的非静态字段,生成对应的常量声明
	 */
	@SuppressWarnings("unchecked")
	private static String create(Class<?> klass,StringBuffer sb,boolean slide,boolean valueSlide){
		// A null class at the top level yields an empty string. During recursion the return value
		// is ignored, because sb already holds the text.
		if(klass == null){
			return "";
		}
		if(klass == Object.class || klass.equals(SimpleEntity.class)){
			return(sb != null)?sb.toString():"";			
		}
		if(sb == null){
			sb = new StringBuffer();
		}
		Field[] fields = klass.getDeclaredFields();
		
		// Each field adds one declaration and a blank line, with subclass fields written before
		// superclass ones.
		for(Field field:fields){
			if(Modifier.isStatic(field.getModifiers())){
				//静态的不采集
				continue;
			}
			//public final static String FIELD_NAME = "field_name";
			sb.append("public final static String ").append(getName(field,slide)).append(" = ");
			sb.append("\"");
			sb.append(getName(field,valueSlide)).append("\";");
			sb.append("\n\n");
			
		}
		create(klass.getSuperclass(),sb,slide,valueSlide);

		return sb.toString();		
	}
	public static void main(String[] args){
		
	}
	/**
	 * With slide, an underscore is placed between each lowercase letter that is followed by an
	 * uppercase one, and the result is uppercased, so userName becomes USER_NAME. Without slide
	 * the name is unchanged.
	 */
	private static String getName(Field field,boolean slide){
		String name = field.getName();		
		if(slide){
			name = name.replaceAll("(["+L+"])(["+U+"])", "$1_$2");
			name = name.toUpperCase();
		}
		return name;		
	}

}
