/*
 * Checks that the Jackson wrapper reads JSON into a public-field bean, ignoring an unknown
 * property and parsing the date with a yyyy-MM-dd HH:mm:ss pattern, and writes the bean back in
 * the same form.
 */
package com.ixvera.framework.util.json;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class JacksonTest {

	public static class Visit {
		public String name;
		public Date when;
	}

	@Test
	public void convertsBothWays() {
		Jackson jackson = new Jackson();
		Visit visit = jackson.toObject("{\"name\":\"a\",\"when\":\"2020-01-02 03:04:05\",\"unknown\":1}", Visit.class);
		assertEquals("a", visit.name);
		// GregorianCalendar months are zero-based, so 0 is January; both sides use the local time
		// zone.
		assertEquals(new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTime(), visit.when);
		// The unknown property is gone from the output, and the date prints in the same pattern it
		// was read with.
		assertEquals("{\"name\":\"a\",\"when\":\"2020-01-02 03:04:05\"}", jackson.toJSON(visit));
	}
}
