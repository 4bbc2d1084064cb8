package com.ixvera.framework.json;

import com.ixvera.framework.util.json.Jackson;

public class JSON {

	private static final Jackson JACKSON = new Jackson();

	/**
	 * Serializes with the default JacksonObjectMapper, as Jackson does.
	 */
	public static String toJSON(Object object) {
		return JACKSON.toJSON(object);
	}

}
