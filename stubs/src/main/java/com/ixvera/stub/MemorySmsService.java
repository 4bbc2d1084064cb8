/*
 * Stand-in for the platform's remote SMS service (SmsService, bean "smsService"): it keeps the SMS
 * tasks and logs it is given in memory, giving each a new id, and answers getSmsConfig() with the
 * operator gateway of the settings "sms.gateway.url", "sms.gateway.account" and
 * "sms.gateway.password". The members the application does not call throw
 * UnsupportedOperationException.
 */
package com.ixvera.stub;

import com.ixvera.framework.AppConfig;
import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.configuration.Config;
import com.ixvera.framework.crypto.codec.UUID;
import com.ixvera.framework.sms.domain.SmsConfig;
import com.ixvera.framework.sms.domain.SmsInfo;
import com.ixvera.framework.sms.domain.SmsLog;
import com.ixvera.framework.sms.domain.SmsTask;
import com.ixvera.framework.sms.service.SmsService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemorySmsService implements SmsService {

	private final Map<String, SmsInfo> tasks = new ConcurrentHashMap<String, SmsInfo>();

	private final Map<String, SmsLog> logs = new ConcurrentHashMap<String, SmsLog>();

	@Override
	public void addSmsTask(SmsInfo smsInfo) {
		smsInfo.setId(UUID.randomUUID());
		tasks.put(smsInfo.getId(), smsInfo);
	}

	@Override
	public void addSmsLog(SmsLog smslog) {
		smslog.setId(UUID.randomUUID());
		logs.put(smslog.getId(), smslog);
	}

	@Override
	public SmsConfig getSmsConfig() {
		Config config = AppConfig.getConfig();
		SmsConfig smsConfig = new SmsConfig();
		smsConfig.setSendUrl(config.getString("sms.gateway.url"));
		smsConfig.setAccount(config.getString("sms.gateway.account"));
		smsConfig.setPassword(config.getString("sms.gateway.password"));
		return smsConfig;
	}

	@Override
	public SmsTask getSmsTaskByType(String type) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addSmsTask(SmsTask smstask) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void deleteSmsTask(String id) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void updateSmsTask(SmsTask smstask) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void deleteSmsInfo(String id) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void updateSmsInfo(SmsInfo smsInfo) {
		throw new UnsupportedOperationException();
	}

	@Override
	public QueryResult findSmsLog(Query query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public QueryResult findSmsInfo(Query query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SmsConfig getSmsConfig(String type) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void updateSmsConfig(SmsConfig smsConfig) {
		throw new UnsupportedOperationException();
	}
}
