/*
 * A preconfigured Jackson ObjectMapper, registered as the Spring bean "jacksonObjectMapper". The
 * constructor fixes a date format and relaxes failures on empty beans and unknown properties. The
 * boolean setters let bean configuration switch further serialization and parser features after
 * construction.
 */
package com.ixvera.framework.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.text.SimpleDateFormat;

import org.springframework.stereotype.Component;

@Component("jacksonObjectMapper")
public class JacksonObjectMapper extends ObjectMapper {
	private static final long serialVersionUID = 8184613537541737206L;

	/**
	 * Registers each supplied module in array order; a null array is ignored, so the property can
	 * be left unset.
	 */
	public void setModules(Module[] modules){
		if(modules != null){
			for (Module module : modules) {
				this.registerModule(module);	
			}
			
		}
	}
	
	/**
	 * Default Constructor
	 */
	public JacksonObjectMapper() {
		super();
		// Dates are written and parsed as text in this pattern rather than as numeric timestamps.
		this.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		// Beans with no properties serialize as {}, and JSON fields with no matching property are
		// skipped instead of raising errors.
		this.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		this.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	
	/**
	 * 设置转换属性-格式化客户端
	 * @param state
	 */
	public void setPrettyPrinter(boolean state) {
		this.configure(SerializationFeature.INDENT_OUTPUT, state);
	}

	/**
	 * 数组长度小于1，是否针对该属性设置null值.
	 */
	public void setWriteEmptyJsonArrays(boolean state) {
		this.configure(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS, state);
	}

	/**
	 * 是否输出值为Null的属性
	 */

	public void setWriteNullMapValues(boolean state) {
		this.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, state);
	}

	/**
	 * 特殊字符支持<br>
	 * such as the non-breaking space, and other non-monetary symbols
	 */
	public void setAllowUnquotedControlChars(boolean state) {
		this.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, state);
	}
}
