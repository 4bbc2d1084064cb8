/*
 * Stand-in for the SMS web service that URLSmsSender posts to. It listens on 127.0.0.1 at the port
 * and path of the setting "sms.sender.url", reads the form fields mobiles (comma-separated), content
 * and extendCode, and answers the JsonBean whose data is the Result of that send: the SmsInfo (new
 * id, mobiles, content, extendCode) and one SmsLog per mobile, status "1" for a mobile number (11
 * digits, starting with 1) when there is content, "0" otherwise.
 * start() (or main, for a manual try) starts it; stop() ends it.
 */
package com.ixvera.stub;

import com.ixvera.framework.AppConfig;
import com.ixvera.framework.crypto.codec.UUID;
import com.ixvera.framework.json.JsonBean;
import com.ixvera.framework.sms.Result;
import com.ixvera.framework.sms.domain.SmsInfo;
import com.ixvera.framework.sms.domain.SmsLog;
import com.ixvera.framework.util.json.Jackson;
import com.ixvera.framework.utils.StringUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class SmsWebService {

	private final HttpServer server;

	private SmsWebService(URI uri) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
		server.createContext(uri.getPath(), SmsWebService::handle);
	}

	public static SmsWebService start() throws IOException {
		SmsWebService service = new SmsWebService(URI.create(AppConfig.getConfig().getString("sms.sender.url")));
		service.server.start();
		return service;
	}

	public void stop() {
		server.stop(0);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : IOUtils.toString(exchange.getRequestBody(), "UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String mobiles = form.get("mobiles");
		String content = form.get("content");

		SmsInfo smsInfo = new SmsInfo();
		smsInfo.setId(UUID.randomUUID());
		smsInfo.setActor(mobiles);
		smsInfo.setContent(content);
		smsInfo.setExtendCode(form.get("extendCode"));
		smsInfo.setCreateDate(new Date());
		Result result = new Result();
		result.setSmsInfo(smsInfo);
		for (String mobile : StringUtils.isBlank(mobiles) ? new String[0] : mobiles.split(",")) {
			SmsLog smsLog = new SmsLog();
			smsLog.setId(UUID.randomUUID());
			smsLog.setSmsId(smsInfo.getId());
			smsLog.setMobile(mobile);
			smsLog.setContent(content);
			smsLog.setCreateDate(smsInfo.getCreateDate());
			smsLog.setStatus(mobile.matches("1\\d{10}") && !StringUtils.isBlank(content) ? "1" : "0");
			result.getSmsLogs().add(smsLog);
		}

		byte[] reply = new Jackson().toJSON(new JsonBean((Object) result)).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("SMS web service stand-in at " + AppConfig.getConfig().getString("sms.sender.url"));
	}
}
