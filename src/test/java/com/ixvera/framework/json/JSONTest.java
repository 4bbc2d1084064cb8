/*
 * Checks the JSON output of the json package: how JSON.toJSON writes a JsonBean envelope, which
 * message a JsonBean keeps as its error message, and how DataGridBean takes its total and rows
 * from a QueryResult or from a plain list.
 */
package com.ixvera.framework.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.limit.LimitImpl;
import com.ixvera.framework.commons.limit.LimitFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;

import org.junit.Test;

public class JSONTest {

	@Test
	public void writesEnvelopesWithTheMapperDateFormat() {
		// Calendar month 0 is January, so the date is 2020-01-02 03:04:05 local time.
		JsonBean bean = new JsonBean(false, "bad", Collections.singletonMap("when", new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTime()))
				.markValidationError();
		String json = JSON.toJSON(bean);
		// The regex fixes the field order and the date pattern, and accepts any run of digits for
		// __system_time, whose value changes from run to run.
		assertTrue(json, json.matches("\\{\"errorType\":\"VALIDATION\",\"beanType\":\"JsonBean\",\"data\":\\{\"when\":\"2020-01-02 03:04:05\"\\},"
				+ "\"attributes\":\\{\"__system_time\":\\d+\\},\"success\":false,\"message\":\"bad\",\"errorMessage\":\"bad\"\\}"));
		assertTrue(JSON.toJSON(new JsonBean(true, "ok")).contains("\"data\":{},"));
	}

	@Test
	public void jsonBeanKeepsTheErrorMessageForFailures() {
		JsonBean bean = new JsonBean("data");
		bean.setMessage("m");
		assertNull(bean.getErrorMessage());
	}

	@Test
	public void dataGridBeanTakesTheTotal() {
		QueryResult result = new QueryResult();
		result.setResult(Arrays.asList("a", "b"));
		// The limit holds two rows, but the total of 57 set on it, not the row count, becomes the
		// grid total.
		LimitImpl limit = (LimitImpl) LimitFactory.create(1, 2);
		limit.setTotalResults(57);
		result.setLimit(limit);
		DataGridBean grid = DataGridBean.create(result);
		assertEquals(Integer.valueOf(57), grid.getTotal());
		assertEquals(Arrays.asList("a", "b"), grid.getRows());
		// A null result gives a total of 0, while a plain list gives a total equal to its size,
		// here 2.
		assertEquals(Integer.valueOf(0), DataGridBean.create((QueryResult) null).getTotal());
		assertEquals("{\"total\":2,\"rows\":[\"x\",\"y\"]}", JSON.toJSON(DataGridBean.create(Arrays.asList("x", "y"))));
	}
}
