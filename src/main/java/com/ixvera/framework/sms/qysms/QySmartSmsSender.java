/*
 * Sends an Sms by passing all of its mobiles to a QyCMSender that init creates from the same
 * Config. send first stores an SmsInfo built from the actor string, the content, the current time
 * and the extend code through SmsService. The CM sender then inserts and logs each mobile against
 * that same SmsInfo, and its logs are returned in a Result.
 */
package com.ixvera.framework.sms.qysms;

import com.ixvera.framework.configuration.Config;
import com.ixvera.framework.sms.Result;
import com.ixvera.framework.sms.Sms;
import com.ixvera.framework.sms.SmsSender;
import com.ixvera.framework.sms.domain.SmsInfo;
import com.ixvera.framework.sms.domain.SmsLog;
import com.ixvera.framework.sms.service.SmsService;
import com.ixvera.framework.spring.BeanRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 智能短信发送，号码均交由CM发送
 */
public class QySmartSmsSender extends SmsSender
{
	/**
	 * 硬件短信发送-CM
	 */
	private QyCMSender qyCMSender;

	private SmsService	smsService;

	@Override
	public Result send(Sms sms)
	{

		List<String> CMMobiles = new ArrayList<String>();

		// 收集短信接收号码
		for (String eachMobile : sms.getActor())
		{
			CMMobiles.add(eachMobile);
		}

		String mobiles = sms.getActorString();
		String content = sms.getContent();
		Date now = new Date();

		SmsInfo smsInfo = new SmsInfo();
		smsInfo.setActor(mobiles);
		smsInfo.setContent(content);
		smsInfo.setCreateDate(now);
		smsInfo.setExtendCode(sms.getExtendCode());

		// The SmsInfo is stored before any sending, even when there are no mobiles, and the
		// per-mobile logs take their sms id from this object.
		getSmsService().addSmsTask(smsInfo);
		
		List<SmsLog> smsLogs = new ArrayList<SmsLog>();

		Result result = new Result();
		result.setSmsInfo(smsInfo);

		// 新短信，通过CM发送
		if (!CMMobiles.isEmpty())
		{
			// Only reached when at least one mobile exists; otherwise the result carries the
			// SmsInfo and an empty log list.
			Sms newSms = Sms.create();
			newSms.addMobile(CMMobiles);
			Result cmResult = this.qyCMSender.send(newSms, smsInfo);
			smsLogs.addAll(cmResult.getSmsLogs());
		}

		result.setSmsLogs(smsLogs);

		return result;

	}

	@Override
	protected void init(Config prop)
	{
		// init must run before send, unless a sender is supplied through setQyCMSender.
		this.qyCMSender = new QyCMSender();
		this.qyCMSender.init(prop);
	}

	public SmsService getSmsService()
	{
		if (smsService == null)
			smsService = (SmsService) BeanRepository.getBean("smsService");
		return smsService;
	}

	public void setSmsService(SmsService smsService)
	{
		this.smsService = smsService;
	}

	public QyCMSender getQyCMSender()
	{
		return qyCMSender;
	}

	public void setQyCMSender(QyCMSender qyCMSender)
	{
		this.qyCMSender = qyCMSender;
	}

}
