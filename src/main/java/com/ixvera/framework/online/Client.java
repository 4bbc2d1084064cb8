/*
 * Holds a visitor's id, creation date, inactivity limit, ip and a map of attributes, each set
 * through its setter, while the last-access time is read live from the HTTP session on every call.
 * getName picks the userName attribute when present and falls back to the ip, so the same
 * visitor's name changes once that attribute is added. setSession must be called before
 * getLastAccessedDate, which reads the session directly. @JsonIgnore keeps the session out of
 * JSON.
 */
package com.ixvera.framework.online;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * A visitor backed by its HTTP session; the session is left out of the JSON.
 */
public class Client implements Visitor {

	@JsonIgnore
	private HttpSession session;
	private String id;
	private Date createDate;
	private int maxInactiveInterval;
	private String ip;
	private Map<String, Object> attributes = new HashMap<String, Object>();

	@Override
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	@Override
	public Date getLastAccessedDate() {
		// Nothing is cached here, so each call reflects the session's current last-access time; a
		// session that was never set makes this throw NullPointerException.
		return new Date(session.getLastAccessedTime());
	}

	@Override
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Override
	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	public void setMaxInactiveInterval(int maxInactiveInterval) {
		this.maxInactiveInterval = maxInactiveInterval;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The userName attribute once the visitor has signed in, the ip before that.
	 */
	@Override
	public String getName() {
		Object userName = attributes.get("userName");
		// With attributes {userName=u1} this returns "u1". Without that key it returns the ip,
		// which is null if setIp was never called.
		return userName == null ? ip : userName.toString();
	}

	public void setSession(HttpSession session) {
		this.session = session;
	}

	@Override
	public void removeAttribute(String item) {
		attributes.remove(item);
	}

	@Override
	public void addAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	@Override
	public Map<String, Object> getAttributes() {
		// Returns the field itself, so changes made through the returned map show up in getName
		// and later reads.
		return attributes;
	}

}
