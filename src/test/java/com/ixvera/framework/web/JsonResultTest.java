package com.ixvera.framework.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvera.framework.json.JSON;

import org.junit.Test;

public class JsonResultTest {

	@Test
	public void reportsErrorsOnlyOnFailure() {
		JsonResult ok = JsonResult.create(true, "saved", 5);
		assertEquals("", ok.getErrorMessage());
		assertEquals("", ok.getErrorType());
		assertEquals("", ok.getStatusCode());
		JsonResult failed = JsonResult.create(false, "denied").markValidationError();
		assertEquals("denied", failed.getErrorMessage());
		assertEquals("VALIDATION", failed.getErrorType());
		assertTrue(failed.hasAttr());
		String json = JSON.toJSON(failed.setMessage(true, "again"));
		assertTrue(json, json.contains("\"data\":{}") && json.contains("\"success\":true") && json.contains("\"errorMessage\":\"\""));
	}
}
