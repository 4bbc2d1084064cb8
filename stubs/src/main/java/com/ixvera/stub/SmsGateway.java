/*
 * Stand-in for the operator's SMS gateway that DefaultSender posts its XML requests to. It listens
 * on 127.0.0.1 at the port and path of the setting "sms.gateway.url" and reads each request as the
 * XML it declares. It answers <RESP_CODE>0000</RESP_CODE> when the request is an SMS_DOWN_REQUEST
 * whose SP_ID and PASSWORD are the settings "sms.gateway.account" and "sms.gateway.password" and
 * whose MOBILE is a mobile number (11 digits, starting with 1), and keeps its CONTENT in that
 * mobile's inbox; otherwise it answers the gateway's error code: 1001 transaction type, 1002
 * account, 1003 password, 1005 mobile, 9999 a request it cannot read.
 * start() (or main, for a manual try) starts it; stop() ends it.
 */
package com.ixvera.stub;

import com.ixvera.framework.AppConfig;
import com.ixvera.framework.configuration.Config;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SmsGateway {

	private final Map<String, List<String>> inboxes = new ConcurrentHashMap<String, List<String>>();

	private final String account;

	private final String password;

	private final HttpServer server;

	private SmsGateway(Config config) throws IOException {
		URI uri = URI.create(config.getString("sms.gateway.url"));
		account = config.getString("sms.gateway.account");
		password = config.getString("sms.gateway.password");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
		server.createContext(uri.getPath(), this::handle);
	}

	public static SmsGateway start() throws IOException {
		SmsGateway gateway = new SmsGateway(AppConfig.getConfig());
		gateway.server.start();
		return gateway;
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * The contents accepted for the mobile, in the order they came.
	 */
	public List<String> inbox(String mobile) {
		return inboxes.computeIfAbsent(mobile, m -> new CopyOnWriteArrayList<String>());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String code;
		try (InputStream body = exchange.getRequestBody()) {
			code = answer(body);
		}
		byte[] reply = ("<?xml version=\"1.0\" encoding=\"GBK\" ?><RESPONSE><RESP_CODE>" + code
				+ "</RESP_CODE></RESPONSE>").getBytes("GBK");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=GBK");
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private String answer(InputStream body) {
		Element request;
		try {
			request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(body).getDocumentElement();
		} catch (Exception e) {
			return "9999";
		}
		if (!"REQUEST".equals(request.getTagName())) {
			return "9999";
		}
		if (!"SMS_DOWN_REQUEST".equals(text(request, "TRANS_TYPE"))) {
			return "1001";
		}
		if (!text(request, "SP_ID").equals(account)) {
			return "1002";
		}
		if (!text(request, "PASSWORD").equals(password)) {
			return "1003";
		}
		String mobile = text(request, "MOBILE");
		if (!mobile.matches("1\\d{10}")) {
			return "1005";
		}
		inbox(mobile).add(text(request, "CONTENT"));
		return "0000";
	}

	private static String text(Element request, String tag) {
		NodeList nodes = request.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("SMS gateway stand-in at " + AppConfig.getConfig().getString("sms.gateway.url"));
	}
}
