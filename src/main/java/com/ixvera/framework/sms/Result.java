/*
 * Collects the per-recipient SmsLog entries of one send, together with its SmsInfo, and derives an
 * overall outcome from them. getStatus reduces the logs to one of four codes, and isAllSuccess
 * tests for the success code. The two filter methods split the logs by their status string, "0" or
 * "1".
 */
package com.ixvera.framework.sms;

import com.ixvera.framework.sms.domain.SmsInfo;
import com.ixvera.framework.sms.domain.SmsLog;

import java.util.ArrayList;
import java.util.List;

public class Result {

	
	/**
	 * These are the outcome codes returned by getStatus; -1 in the status field means no code is
	 * fixed, so the code is computed from the logs.
	 */
	private static final int SUCCESS = 1;
	private static final int WARN = 2;
	private static final int ERROR = 3;
	private static final int NO_SEND = 4;

	private SmsInfo smsInfo;
	private List<SmsLog> smsLogs = new ArrayList<SmsLog>();
	private int status = -1;
	
	public Result() {		
	}
	
	
	
	public boolean isAllSuccess(){
		return this.getStatus() == SUCCESS ? true : false;
	}
	
	
	public int getStatus(){
		
		if (status != -1) return status;
		// With no logs at all the result is NO_SEND (4), which isAllSuccess reports as false.
		if (smsLogs.isEmpty()) return NO_SEND;
		
		// counter stops at the first log with status "0", so it counts only the logs before the
		// first failure. Statuses "1","1","0" give 2, which is below size 3, so the result is
		// WARN. A "0" in first place gives 0 and ERROR, and no "0" at all gives SUCCESS.
		int counter = 0;
		
		for (SmsLog log : smsLogs) {
			if ("0".equals(log.getStatus())) {
				break;
			}
			counter++;
		}	
		
		if (counter == 0) {
			return ERROR;
		}else if (counter < smsLogs.size()) {
			return WARN;
		}else {
			return SUCCESS;
		}
	}
	
	public List<SmsLog> getErrorSmsLogs(){
		List<SmsLog> errorSmsLogs = new ArrayList<SmsLog>();
		for (SmsLog log : smsLogs) {
			if ("0".equals(log.getStatus())) {
				errorSmsLogs.add(log);
			}
		}
		return errorSmsLogs;
	}
	
	/**
	 * Logs whose status is neither "0" nor "1", null included, land in neither this list nor the
	 * error list.
	 */
	public List<SmsLog> getSuccessSmsLogs(){
		List<SmsLog> successSmsLogs = new ArrayList<SmsLog>();
		for (SmsLog log : smsLogs) {
			if ("1".equals(log.getStatus())) {
				successSmsLogs.add(log);
			}
		}
		return successSmsLogs;
	}
	
	
	public List<SmsLog> getSmsLogs() {
		return smsLogs;
	}



	/**
	 * Appends to the current list. setSmsLogs instead replaces the list reference, and getSmsLogs
	 * hands out that same list, not a copy.
	 */
	public void addSmsLogs(List<SmsLog> smsLogs) {
		this.smsLogs.addAll(smsLogs);
	}
	
	/**
	 * Returns null when no logs have been added.
	 */
	public SmsLog getFirstSmsLog(){
		return smsLogs.size() > 0 ? smsLogs.get(0) : null;
	}
	
	

	public SmsInfo getSmsInfo() {
		return smsInfo;
	}



	public void setSmsInfo(SmsInfo smsInfo) {
		this.smsInfo = smsInfo;
	}

	public void setSmsLogs(List<SmsLog> smsLogs) {
		this.smsLogs = smsLogs;
	}
	
	
	
}
