/*
 * Sends an Sms one recipient at a time through a DefaultSender and records each outcome. send
 * first stores an SmsInfo task through SmsService. syncSend then builds one SmsLog per mobile,
 * calls the sender, stores each log and returns them all for the Result. The sender is rebuilt
 * from the SmsConfig held by SmsService, and the service is looked up lazily from BeanRepository
 * unless one was injected.
 */
package com.ixvera.framework.sms;

import com.ixvera.framework.configuration.Config;
import com.ixvera.framework.sms.domain.SmsConfig;
import com.ixvera.framework.sms.domain.SmsInfo;
import com.ixvera.framework.sms.domain.SmsLog;
import com.ixvera.framework.sms.service.SmsService;
import com.ixvera.framework.sms.spi.DefaultSender;
import com.ixvera.framework.sms.spi.Sender;
import com.ixvera.framework.spring.BeanRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SPISmsSend extends SmsSender{

	private SmsService smsService;
	@Override
	public Result send(Sms sms) {

		String mobiles = sms.getActorString();
		String content = sms.getContent();

		Date now = new Date();

		// task 创建
		SmsInfo smsInfo = new SmsInfo();
		smsInfo.setActor(mobiles);
		smsInfo.setContent(content);
		smsInfo.setCreateDate(now);
		smsInfo.setExtendCode(sms.getExtendCode());

		// The task is stored before any sending, and syncSend then copies smsInfo.getId() into
		// every log.
		getSmsService().addSmsTask(smsInfo);

		List<SmsLog> smsLogs = syncSend(sms, smsInfo);

		Result result = new Result();
		result.setSmsInfo(smsInfo);
		result.addSmsLogs(smsLogs);
		return result;
	}

	/**
	 * 同步发送
	 * 
	 * @param sms
	 * @param smsInfo
	 * @return
	 */
	private List<SmsLog> syncSend(Sms sms, SmsInfo smsInfo) {
		Sender sender = getSender();
		List<SmsLog> smsLogs = new ArrayList<SmsLog>();

		boolean success = false;
		// Each mobile is tried on its own: success is reset per recipient, and a thrown exception
		// only marks that log as failed before the loop moves on.
		for (String mobile : sms.getActor()) {
			success = false;
			SmsLog smsLog = new SmsLog();
			smsLog.setMobile(mobile);
			smsLog.setContent(smsInfo.getContent());
			smsLog.setCreateDate(smsInfo.getCreateDate());
			smsLog.setSmsId(smsInfo.getId());

			// 生成流水号
			String seqNum = ((DefaultSender) sender).getSpId();
			synchronized (this) {
				seqNum += System.currentTimeMillis();
			}
			if (seqNum.length() > 18) {
				seqNum = seqNum.substring(0, 18);
			}
			try {
				success = sender.send(mobile, smsInfo.getContent(), seqNum, smsInfo.getExtendCode());
			} catch (Exception e) {
				success = false;
				e.printStackTrace();
			}
			// Status "1" marks a sent message and "0" a failure; Result reads exactly these
			// strings.
			if (success) {
				smsLog.setStatus("1");
			} else {
				smsLog.setStatus("0");
			}
			getSmsService().addSmsLog(smsLog);
			smsLogs.add(smsLog);
		}
		return smsLogs;
	}

	/**
	 * The given Config is ignored; all settings come from SmsService at send time.
	 */
	@Override
	protected void init(Config prop) {

	}

	
	/**
	 * Builds a new DefaultSender on each call, so a changed SmsConfig takes effect on the next
	 * send.
	 */
	public Sender getSender() {
		
		SmsConfig smsConfig = getSmsService().getSmsConfig();
		
		DefaultSender sender = new DefaultSender();
		sender.setSendUrl(smsConfig.getSendUrl());
		sender.setSpId(smsConfig.getAccount());
		sender.setPassword(smsConfig.getPassword());
		sender.setDebug(false);
		return sender;
	}
	
	public SmsService getSmsService() {
		// The service is resolved from the bean named "smsService" on first use; a service set
		// through setSmsService beforehand is used instead.
		if (smsService == null) {
			smsService = (SmsService) BeanRepository.getBean("smsService");
		}
		return smsService;
	}
	public void setSmsService(SmsService smsService) {
		this.smsService = smsService;
	}

	

	
	
	
	
}
