package com.ixvera.framework.sms.domain;

import java.io.Serializable;

/**
 * SMS gateway settings: the URL sends are posted to, and the account and password sent with them.
 */
public class SmsConfig implements Serializable{

	private static final long serialVersionUID = 1L;

	private String sendUrl;
	private String account;
	private String password;
	
	public void setSendUrl(String sendUrl){
		this.sendUrl=sendUrl;
	}
	
	public String getSendUrl(){
		return this.sendUrl;
	}
	
	public void setAccount(String account){
		this.account=account;
	}
	
	public String getAccount(){
		return this.account;
	}
	
	public void setPassword(String password){
		this.password=password;
	}
	
	public String getPassword(){
		return this.password;
	}
	
}
