/*
 * After a failed result is switched to success with setMessage, its JSON carries an empty
 * errorMessage and an empty data object.
 */
package com.ixvera.framework.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvera.framework.json.JSON;

import org.junit.Test;

public class JsonResultTest {

	@Test
	public void reportsErrorsOnlyOnFailure() {
		JsonResult failed = JsonResult.create(false, "denied");
		assertEquals("denied", failed.getErrorMessage());
		String json = JSON.toJSON(failed.setMessage(true, "again"));
		assertTrue(json, json.contains("\"data\":{}") && json.contains("\"success\":true") && json.contains("\"errorMessage\":\"\""));
	}
}
