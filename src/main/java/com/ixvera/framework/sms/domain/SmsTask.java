/*
 * Holds the same sixteen task fields as SmsInfo on top of SimpleEntity. Each field has a plain
 * getter and setter with no validation or defaults, so values, null included, are stored exactly
 * as given.
 */
package com.ixvera.framework.sms.domain;

import com.ixvera.framework.domain.SimpleEntity;

import java.util.Date;

public class SmsTask extends SimpleEntity{

	private String type;
	private String content;
	private String contentClass;
	/**
	 * Recipients are held in one String, unlike Sms, which keeps them in a List.
	 */
	private String actor;
	private String actorClass;
	/**
	 * priority and retryTimes are boxed Integers, so an unset value reads as null, not 0.
	 */
	private Integer priority;
	private String extendCode;
	private String data;
	private String smsDataClass;
	private Integer retryTimes;
	private String sendCallbackUrl;
	private String receiveCallbackUrl;
	private String sendType;
	/**
	 * sendTime and expireDate are null until a caller sets them.
	 */
	private Date sendTime;
	/**
	 * Status is free text; nothing in this class limits it to particular values.
	 */
	private String status;
	private Date expireDate;
	
	public void setType(String type){
		this.type=type;
	}
	
	public String getType(){
		return this.type;
	}
	
	public void setContent(String content){
		this.content=content;
	}
	
	public String getContent(){
		return this.content;
	}
	
	public void setContentClass(String contentClass){
		this.contentClass=contentClass;
	}
	
	public String getContentClass(){
		return this.contentClass;
	}
	
	
	public void setActor(String actor){
		this.actor=actor;
	}
	
	public String getActor(){
		return this.actor;
	}
	
	public void setActorClass(String actorClass){
		this.actorClass=actorClass;
	}
	
	public String getActorClass(){
		return this.actorClass;
	}
	
	
	public void setPriority(Integer priority){
		this.priority=priority;
	}
	
	public Integer getPriority(){
		return this.priority;
	}
	
	
	public void setExtendCode(String extendCode){
		this.extendCode=extendCode;
	}
	
	public String getExtendCode(){
		return this.extendCode;
	}
	
	
	public void setData(String data){
		this.data=data;
	}
	
	public String getData(){
		return this.data;
	}
	
	
	public void setSmsDataClass(String smsDataClass){
		this.smsDataClass=smsDataClass;
	}
	
	public String getSmsDataClass(){
		return this.smsDataClass;
	}
	
	
	public void setRetryTimes(Integer retryTimes){
		this.retryTimes=retryTimes;
	}
	
	public Integer getRetryTimes(){
		return this.retryTimes;
	}
	
	
	public void setSendCallbackUrl(String sendCallbackUrl){
		this.sendCallbackUrl=sendCallbackUrl;
	}
	
	public String getSendCallbackUrl(){
		return this.sendCallbackUrl;
	}
	
	
	public void setReceiveCallbackUrl(String receiveCallbackUrl){
		this.receiveCallbackUrl=receiveCallbackUrl;
	}
	
	public String getReceiveCallbackUrl(){
		return this.receiveCallbackUrl;
	}
	
	
	public void setSendType(String sendType){
		this.sendType=sendType;
	}
	
	public String getSendType(){
		return this.sendType;
	}
	
	
	public void setSendTime(Date sendTime){
		this.sendTime=sendTime;
	}
	
	public Date getSendTime(){
		return this.sendTime;
	}
	
	
	public void setStatus(String status){
		this.status=status;
	}
	
	public String getStatus(){
		return this.status;
	}
	
	
	public void setExpireDate(Date expireDate){
		this.expireDate=expireDate;
	}
	
	public Date getExpireDate(){
		return this.expireDate;
	}
		
	
	
}
