/*
 * Builds an outgoing message from a list of recipient strings, the content and an extend code,
 * plus sync and reply flags. Instances come only from create(). send() hands the message to
 * whichever SmsSender the configuration names and wraps any failure in a RuntimeException.
 */
package com.ixvera.framework.sms;

import com.ixvera.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Sms {

	private List<String> actor = new ArrayList<String>();
	private String content;
	private String extendCode;
	private boolean needReply = false;
	private boolean sync = true;
	
	private Sms() {

	}

	public static Sms create() {
		return new Sms();
	}

	/**
	 * A fresh sender is created and initialised through SmsSender.getSmsSender on every call.
	 */
	public Result send() {
		Result result = null;
		try {
			result = SmsSender.getSmsSender().send(this);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return result;

	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isSync() {
		return sync;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}
	
	/**
	 * Adds the value as given, with no blank or null check, unlike addMobile.
	 */
	public void addActor(String actor) {
		this.actor.add(actor);
	}
	
	public void addMobile(List<String> mobiles) {
		if (mobiles == null || mobiles.isEmpty()) {
			return;
		}
		this.actor.addAll(mobiles);
	}
	
	/**
	 * Splits on commas without trimming: "138,139" adds two entries, while "138, 139" adds "138"
	 * and " 139". A blank string adds nothing.
	 */
	public void addMobile(String mobile) {
		if (StringUtils.isBlank(mobile)) {
			return;
		}
		for (String s : mobile.split(",")) {
			this.actor.add(s);
		}
		
	}
	
	public List<String> getActor() {
		return actor;
	}
	
	
	/**
	 * Joins the recipients with commas and removes the trailing comma; with no recipients the
	 * result is an empty string.
	 */
	public String getActorString() {
		
		StringBuffer sb = new StringBuffer();
		for (String mobile : actor) {
			sb.append(mobile).append(",");
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	public String getExtendCode() {
		return extendCode;
	}
	public void setExtendCode(String extendCode) {
		this.extendCode = extendCode;
	}
	public boolean isNeedReply() {
		return needReply;
	}
	public void setNeedReply(boolean needReply) {
		this.needReply = needReply;
	}

	
	
}
