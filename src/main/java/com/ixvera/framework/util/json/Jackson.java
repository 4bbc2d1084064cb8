/*
 * Converts objects to JSON and back with one static JacksonObjectMapper shared by every instance.
 * An IOException from writing or reading is rethrown as IllegalArgumentException, so callers
 * handle no checked exception.
 */
package com.ixvera.framework.util.json;

import com.ixvera.framework.json.JacksonObjectMapper;

import java.io.IOException;

/**
 * JSON conversion with the default JacksonObjectMapper; failures are rethrown unchecked.
 */
public class Jackson {

	private static final JacksonObjectMapper MAPPER = new JacksonObjectMapper();

	public String toJSON(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public <T> T toObject(String json, Class<T> clazz) {
		try {
			return MAPPER.readValue(json, clazz);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

}
