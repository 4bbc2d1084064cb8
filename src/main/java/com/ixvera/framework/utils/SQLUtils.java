/*
 * Static helpers that convert JDBC column values to Integer and String.
 */
package com.ixvera.framework.utils;

import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * @ClassName:  SQLUtils   
 * @Description:TODO 方便提供Sql操作
 *     
 */
public abstract class SQLUtils {
	
    /**
     * Shared yyyy-MM-dd pattern. getString clones it on each call because SimpleDateFormat keeps
     * mutable state and cannot be shared safely across threads.
     */
    private static DateFormat DF = new SimpleDateFormat("yyyy-MM-dd");  
	/**
	 * Longs and BigDecimals are narrowed with intValue, so 12.9 becomes 12. Strings and other
	 * types are parsed and throw NumberFormatException on text such as 1.5.
	 */
	public static Integer getInteger(Object obj){
		if(obj == null){
			return null;
		}
		if(obj instanceof java.lang.Integer){
			return (Integer)obj;
		}
		if(obj instanceof Long){
			return ((Long)obj).intValue();
		}
		if(obj instanceof String){
			return Integer.valueOf((String)obj);
		}
		
		if(obj instanceof BigDecimal){
			return ((BigDecimal)obj).intValue();
		}
		return Integer.valueOf(obj.toString());
	}
	
	public static String getString(Object value)  throws SQLException {
       return getString(value,null);
    }
    public static String getString(Object value,DateFormat dateFormat)  throws SQLException {
        if(value == null){
        	return null;
        }
        if(dateFormat == null){
        	dateFormat = (DateFormat) DF.clone();
        }
        Class<?> clazz = value.getClass();
        String strValue = null;
        if(Date.class.isAssignableFrom(clazz)){
        	strValue = dateFormat.format((Date)value);
        }else if(Clob.class.isAssignableFrom(clazz)){
        	  Clob c = (Clob)value;
        	  // JDBC Clob positions start at 1, so this reads the whole text, as long as its
        	  // length fits in an int.
        	  strValue = c.getSubString(1L, (int)c.length());
        }else{
        	strValue = String.valueOf(value);
        }
        return strValue;
    }
}
