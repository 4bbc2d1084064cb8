package com.ixvera.framework.sms.domain;

import com.ixvera.framework.domain.SimpleEntity;

/**
 * One mobile's send record; smsId is the id of the SmsInfo it belongs to, and status is "1" when
 * the send succeeded, "0" when it failed.
 */
public class SmsLog extends SimpleEntity{

	private String mobile;
	private String content;
	private String smsId;
	private String status;
	
	public void setMobile(String mobile){
		this.mobile=mobile;
	}
	
	public String getMobile(){
		return this.mobile;
	}
	
	public void setContent(String content){
		this.content=content;
	}
	
	public String getContent(){
		return this.content;
	}
	
	public void setSmsId(String smsId){
		this.smsId=smsId;
	}
	
	public String getSmsId(){
		return this.smsId;
	}
	
	public void setStatus(String status){
		this.status=status;
	}
	
	public String getStatus(){
		return this.status;
	}
	
}
