/*
 * Sends messages through Sms.send and checks the Result: its status, the SmsInfo it saved, and one
 * SmsLog per mobile in order. A test picks a sender by overriding sms.sender.class through send.
 * send writes a changed copy of config/app.properties and installs a context class loader that
 * answers that resource name with the copy. The SPI and URL senders are checked against servers
 * started by SmsGateway.start and SmsWebService.start, and the QySmart sender against the sms_send
 * table. The last test covers a missing, an unknown and a wrongly typed sender class.
 */
package com.ixvera.framework.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixvera.framework.sms.domain.SmsLog;
import com.ixvera.stub.SmsGateway;
import com.ixvera.stub.SmsWebService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Sms.send through each sender that sms.sender.class can name, with the smsService bean of the root
 * context. Changed settings reach the code the way it reads them: AppConfig loads
 * config/app.properties through the thread's context class loader on each call.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class SmsTest {

	@Test
	public void spiSenderSendsEachMobileThroughTheGateway() throws Exception {
		// This test sends with config/app.properties unchanged, so the sender named there is used.
		SmsGateway gateway = SmsGateway.start();
		try {
			StringBuilder text = new StringBuilder();
			// Appends text until it reaches at least 130 characters, and the next line cuts it to
			// exactly 130.
			while (text.length() < 130) {
				text.append("短信内容 part ").append(text.length()).append(';');
			}
			String content = text.substring(0, 130);
			Sms sms = Sms.create();
			sms.addMobile("13800138000,13800138001");
			sms.setContent(content);
			Result result = sms.send();
			assertEquals(1, result.getStatus());
			assertLogs(result, "13800138000:1", "13800138001:1");
			// The 130 characters are split into 55, 55 and 20, and each part is prefixed with its
			// number over the total, [1/3] to [3/3].
			assertEquals(Arrays.asList("[1/3]" + content.substring(0, 55), "[2/3]" + content.substring(55, 110),
					"[3/3]" + content.substring(110)), gateway.inbox("13800138001"));

			sms = Sms.create();
			// The ten-digit number is logged with status 0 and the eleven-digit one with 1; the
			// short content goes out as one message with no prefix.
			sms.addMobile("1380013800,13800138002");
			sms.setContent("short");
			result = sms.send();
			assertEquals(3, result.getStatus());
			assertLogs(result, "1380013800:0", "13800138002:1");
			assertEquals(Arrays.asList("short"), gateway.inbox("13800138002"));
		} finally {
			gateway.stop();
		}
	}

	@Test
	public void urlSenderReadsTheResultOfTheWebService() throws Exception {
		Sms sms = Sms.create();
		// The short number 139 is logged with status 0 and 13900139000 with 1, and the actor keeps
		// both mobiles as they were given.
		sms.addMobile("13900139000,139");
		sms.setContent("你好 url");
		sms.setExtendCode("77");
		SmsWebService service = SmsWebService.start();
		Result result;
		try {
			// The web service is stopped in the finally block right after this send, so the second
			// send below finds no service.
			result = send(sms, "sms.sender.class", URLSmsSender.class.getName());
		} finally {
			service.stop();
		}
		assertEquals(2, result.getStatus());
		assertEquals("13900139000,139", result.getSmsInfo().getActor());
		assertEquals("77", result.getSmsInfo().getExtendCode());
		assertLogs(result, "13900139000:1", "139:0");
		assertEquals("你好 url", result.getFirstSmsLog().getContent());

		// no service answering: an empty Result
		assertEquals(4, send(sms, "sms.sender.class", URLSmsSender.class.getName()).getStatus());
	}

	@Test
	public void qySmartSenderInsertsOneRowPerMobile() throws Exception {
		// nanoTime makes the content unique to this run, so the query and the delete below touch
		// only the rows this run inserted.
		String content = "企业短信 " + System.nanoTime();
		String sender = "com.ixvera.framework.sms.qysms.QySmartSmsSender";
		try (Connection conn = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test?useUnicode=true&characterEncoding=UTF-8", "root", "")) {
			// Runs the table script read from stubs/sms_send.sql, resolved against the working
			// directory, as a single statement.
			conn.createStatement().execute(new String(Files.readAllBytes(Paths.get("stubs/sms_send.sql")), "UTF-8"));
			Sms sms = Sms.create();
			sms.addMobile("13700137000,13700137001");
			sms.setContent(content);
			Result result = send(sms, "sms.sender.class", sender);
			assertEquals(1, result.getStatus());
			assertLogs(result, "13700137000:1", "13700137001:1");

			// Each row yields its mobile and the result of comparing SM_ID with SRC_ID, which is
			// read as 1 when the two are equal; ordering by MOBILES keeps the list stable.
			PreparedStatement query = conn.prepareStatement("select MOBILES, SM_ID = SRC_ID from sms_send where CONTENT = ? order by MOBILES");
			query.setString(1, content);
			List<String> rows = new ArrayList<String>();
			for (ResultSet rs = query.executeQuery(); rs.next();) {
				rows.add(rs.getString(1) + ":" + rs.getInt(2));
			}
			assertEquals(Arrays.asList("13700137000:1", "13700137001:1"), rows);

			// a table that does not take the insert: every mobile fails
			result = send(sms, "sms.sender.class", sender, "CM.table.name", "no_such_sms_table");
			assertEquals(3, result.getStatus());
			assertLogs(result, "13700137000:0", "13700137001:0");

			// Removes only the rows carrying this run's content.
			PreparedStatement delete = conn.prepareStatement("delete from sms_send where CONTENT = ?");
			delete.setString(1, content);
			delete.executeUpdate();
		}
	}

	@Test
	public void senderSettingMustNameAnSmsSender() throws Exception {
		// A null value removes the key, so this case sends with no sender configured at all.
		assertSendFails("请配置sms.sender.class", "sms.sender.class", null);
		assertSendFails("无法找到短信发送类:no.Such", "sms.sender.class", "no.Such");
		// java.lang.Object loads but is not an SmsSender, which gives the third failure message.
		assertSendFails("短信发送类未继承于" + SmsSender.class.getName(), "sms.sender.class", "java.lang.Object");
	}

	private static void assertSendFails(String message, String... settings) throws Exception {
		// Each failure is expected as a RuntimeException whose cause carries the compared message.
		try {
			send(Sms.create(), settings);
		} catch (RuntimeException e) {
			assertEquals(message, e.getCause().getMessage());
			return;
		}
		// Reached only when send returned without throwing; an AssertionError is not a
		// RuntimeException, so the catch above never takes it.
		throw new AssertionError("no error for " + Arrays.toString(settings));
	}

	private static void assertLogs(Result result, String... mobileStatus) {
		// The saved SmsInfo must have an id, and each log must point to that id and have an id of
		// its own.
		assertNotNull(result.getSmsInfo().getId());
		List<String> logs = new ArrayList<String>();
		for (SmsLog log : result.getSmsLogs()) {
			assertEquals(result.getSmsInfo().getId(), log.getSmsId());
			assertNotNull(log.getId());
			logs.add(log.getMobile() + ":" + log.getStatus());
		}
		// Logs are compared as mobile:status strings, so they must come in the order the mobiles
		// were added.
		assertEquals(Arrays.asList(mobileStatus), logs);
	}

	/**
	 * Sends with config/app.properties changed by the key/value pairs given (a null value removes
	 * the key).
	 */
	private static Result send(Sms sms, String... settings) throws Exception {
		// Loaded before the class loader is swapped, so this reads the real file. Pairs are
		// applied in order, and settings must have an even length, or the loop reads past the end
		// of the array.
		Properties properties = PropertiesLoaderUtils.loadAllProperties("config/app.properties");
		for (int i = 0; i < settings.length; i += 2) {
			if (settings[i + 1] == null) {
				properties.remove(settings[i]);
			} else {
				properties.setProperty(settings[i], settings[i + 1]);
			}
		}
		// Written as UTF-8 text to a temp file that is marked for deletion when the JVM exits.
		File file = File.createTempFile("app", ".properties");
		file.deleteOnExit();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			properties.store(out, null);
		}
		final URL url = file.toURI().toURL();
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// Only a getResource call for exactly config/app.properties is redirected to the copy;
		// every other name goes to the previous loader.
		thread.setContextClassLoader(new ClassLoader(loader) {
			@Override
			public URL getResource(String name) {
				return "config/app.properties".equals(name) ? url : super.getResource(name);
			}
		});
		try {
			return sms.send();
		} finally {
			// The previous loader is put back even when send throws, so later code on this thread
			// reads the unchanged configuration.
			thread.setContextClassLoader(loader);
		}
	}
}
