package com.ixvera.framework.json;

import com.fasterxml.jackson.core.JsonProcessingException;

public class JSON {

	private static final JacksonObjectMapper MAPPER = new JacksonObjectMapper();

	/**
	 * Serializes with the default JacksonObjectMapper; failures are rethrown unchecked.
	 */
	public static String toJSON(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

}
