/*
 * Drives LocalFileUploadServiceImpl from the application context. It uploads a multipart file and
 * data sources, reads the stored bytes back from target/upload, downloads by file id and by
 * request parameters, and checks the refusals. Stored files go into a folder named after today's
 * date, so folder is computed the same way and file ids take the form /folder/uuid.ext. The JPEG
 * built by jpeg() carries an Exif shoot date that the upload must report; a plain text file gets
 * the upload time instead.
 */
package com.ixvera.framework.file.upload.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvera.framework.exception.BusinessException;
import com.ixvera.framework.file.upload.utils.FileUploadResult;
import com.ixvera.framework.io.ByteDataSource;
import com.ixvera.framework.io.InputStreamDataSource;
import com.ixvera.framework.io.upload.LocalUploadFile;
import com.ixvera.framework.io.upload.UploadResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The application's file service stores, dates and sends back files under fileUpload.path.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class LocalFileUploadServiceImplTest {

	@Resource
	private LocalFileUploadServiceImpl localFileUploadServiceImpl;

	private final String folder = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/** A JPEG whose Exif sub-IFD holds DateTimeOriginal (36867), padded by a comment to 1.5 kb, then the scan. */
	private static byte[] jpeg() {
		// Layout sums: the APP1 length of 72 counts its own two bytes, the six of Exif\0\0, the
		// 8-byte TIFF header, two 18-byte IFDs and the 20-byte date. TIFF offsets count from after
		// Exif\0\0, so IFD0 sits at 8, the sub-IFD at 26 and the date at 44. The comment segment
		// starts at 76; its length field at 78 plus 1532 reaches 1610, and the scan and end
		// markers fill the last six bytes up to 1616.
		ByteBuffer b = ByteBuffer.allocate(1616);
		b.putShort((short) 0xFFD8).putShort((short) 0xFFE1).putShort((short) 72).put("Exif\0\0".getBytes());
		b.put("MM".getBytes()).putShort((short) 42).putInt(8);
		// This IFD0 entry is tag 0x8769 with type 4 and count 1, pointing to the sub-IFD at offset
		// 26; the trailing 0 ends IFD0.
		b.putShort((short) 1).putShort((short) 0x8769).putShort((short) 4).putInt(1).putInt(26).putInt(0);
		// Type 2 is ASCII, and a count of 20 covers the 19 date characters plus the closing zero
		// byte.
		b.putShort((short) 1).putShort((short) 36867).putShort((short) 2).putInt(20).putInt(44).putInt(0);
		b.put("2020:01:02 03:04:05\0".getBytes());
		b.putShort((short) 0xFFFE).putShort((short) 1532).position(1610);
		return b.putShort((short) 0xFFDA).putShort((short) 2).putShort((short) 0xFFD9).array();
	}

	@Test
	public void uploadsWithShootDateAndDownloads() throws Exception {
		byte[] data = jpeg();
		FileUploadResult r = localFileUploadServiceImpl.uploadFile(new MockMultipartFile("file", "photo.JPG", "image/jpeg", data));
		assertTrue(r.isSuccess());
		assertEquals("photo.JPG", r.getFileName());
		// The file type is the extension in lower case, so photo.JPG gives jpg.
		assertEquals("jpg", r.getFileType());
		// The 1616 bytes here are expected as 1(kb) and the four bytes of the text test as 0(kb),
		// so sizes are reported in whole kilobytes rounded down.
		assertEquals("1(kb)", r.getFileSize());
		assertEquals("1(kb)", r.getFileLimit());
		assertEquals("0", r.getStoreType());
		// The Exif shoot date comes back with dashes instead of colons between the date parts.
		assertEquals("2020-01-02 03:04:05", r.getShootDate());
		assertNotNull(r.getId());
		assertTrue(r.getFileId().matches("/" + folder + "/[-0-9a-f]{36}\\.jpg"));
		// fileId is relative to the upload folder, which for these tests is target/upload.
		assertArrayEquals(data, Files.readAllBytes(new File("target/upload" + r.getFileId()).toPath()));

		MockHttpServletResponse response = new MockHttpServletResponse();
		localFileUploadServiceImpl.downloadFile(r.getFileId(), null, new MockHttpServletRequest(), response);
		// substring(12) drops the leading slash, the ten-character date and the next slash,
		// leaving uuid.jpg as the attachment name.
		assertEquals("attachment; filename=" + r.getFileId().substring(12), response.getHeader("Content-Disposition"));
		assertArrayEquals(data, response.getContentAsByteArray());

		// by the request's parameters, with the web path in front and a name for the browser
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The filePath parameter carries the web path /upload in front of the file id, and the
		// service must strip it.
		request.addParameter("filePath", "/upload" + r.getFileId());
		request.addParameter("fileName", "照片.jpg");
		response = new MockHttpServletResponse();
		localFileUploadServiceImpl.downloadFile(request, response);
		// With no User-Agent, the UTF-8 bytes of the name are sent as ISO-8859-1 characters. With
		// the IE 8 User-Agent below, the name is URL-encoded instead.
		assertEquals("attachment; filename=" + new String("照片.jpg".getBytes("UTF-8"), "ISO-8859-1"),
				response.getHeader("Content-Disposition"));
		assertEquals("application/x-msdownload", response.getContentType());
		assertArrayEquals(data, response.getContentAsByteArray());
		request.addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0)");
		response = new MockHttpServletResponse();
		localFileUploadServiceImpl.downloadFile(request, response);
		assertEquals("attachment; filename=%E7%85%A7%E7%89%87.jpg", response.getHeader("Content-Disposition"));
	}

	@Test
	public void otherFilesGetTheUploadTime() throws Exception {
		// Truncated to whole seconds because the shoot date string has no milliseconds. Otherwise
		// an upload in the same second could parse to a time earlier than before.
		long before = System.currentTimeMillis() / 1000 * 1000;
		FileUploadResult r = localFileUploadServiceImpl.uploadFile(new MockMultipartFile("f", "a.txt", "text/plain", "text".getBytes()));
		assertEquals("0(kb)", r.getFileSize());
		Date shot = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.getShootDate());
		assertTrue(shot.getTime() >= before && shot.getTime() <= System.currentTimeMillis());
	}

	@Test
	public void uploadsDataSources() throws Exception {
		for (boolean bytes : new boolean[] { true, false }) {
			// Random content, so exactly one stored .bin file matches even when the folder holds
			// files from earlier runs.
			byte[] data = UUID.randomUUID().toString().getBytes();
			LocalUploadFile file = new LocalUploadFile();
			file.setFileName("data.BIN");
			// The type is given in upper case, yet the stored file is found by its lower-case .bin
			// ending.
			file.setFileType("BIN");
			file.setDataSource(bytes ? new ByteDataSource(data) : new InputStreamDataSource(new ByteArrayInputStream(data)));
			UploadResult r = localFileUploadServiceImpl.uploadLocalFile(file);
			assertTrue(r.isSuccess());
			assertEquals("data.BIN", r.getFileName());
			int found = 0;
			for (File f : new File("target/upload/" + folder).listFiles()) {
				if (f.getName().endsWith(".bin") && new String(Files.readAllBytes(f.toPath())).equals(new String(data))) {
					found++;
				}
			}
			assertEquals(1, found);
		}
		// A LocalUploadFile with no data source and no name fails and reports no file name.
		UploadResult empty = localFileUploadServiceImpl.uploadLocalFile(new LocalUploadFile());
		assertFalse(empty.isSuccess());
		assertNull(empty.getFileName());
	}

	@Test
	public void refusesPathsOutsideTheFolderAndBlankIds() throws Exception {
		// The relative path climbs out of the upload folder, so no stream is returned.
		assertNull(localFileUploadServiceImpl.getFileInputStream("/../upload-x/a.txt"));
		try {
			localFileUploadServiceImpl.getFileInputStream(" ");
			fail();
		} catch (BusinessException e) {
			assertEquals("'filePath' must be notNull!", e.getMessage());
		}
		// a download of a missing file fails instead of sending an empty attachment
		MockHttpServletResponse response = new MockHttpServletResponse();
		try {
			// The exception must be thrown before any header is written, so no empty attachment is
			// started.
			localFileUploadServiceImpl.downloadFile("/" + folder + "/missing.txt", null, new MockHttpServletRequest(), response);
			fail();
		} catch (BusinessException e) {
			assertNull(response.getHeader("Content-Disposition"));
		}
	}
}
