package com.ixvera.framework.io.upload.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

public class MultipartFileUploadFileTest {

	@Test
	public void takesTheMultipartFile() throws Exception {
		MultipartFileUploadFile file = new MultipartFileUploadFile(new MockMultipartFile("doc", "report.Pdf", "application/pdf", new byte[] { 1, 2 }));
		assertEquals("report.Pdf", file.getFileName());
		assertEquals("doc", file.getFieldName());
		assertEquals("Pdf", file.getFileType());
		assertArrayEquals(new byte[] { 1, 2 }, IOUtils.toByteArray(file.getDataSource().getInputStream()));
		assertFalse(new MultipartFileUploadFile(new MockMultipartFile("doc", "empty.txt", null, new byte[0])).hasDataSource());
	}
}
