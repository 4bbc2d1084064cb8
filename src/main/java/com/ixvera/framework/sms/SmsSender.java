/*
 * Chooses the SMS backend at run time. getSmsSender reads the class name stored under
 * sms.sender.class, creates an instance by reflection and checks that it is an SmsSender. It then
 * calls init with the application Config and returns the instance.
 */
package com.ixvera.framework.sms;

import com.ixvera.framework.AppConfig;
import com.ixvera.framework.configuration.Config;
import com.ixvera.framework.utils.StringUtils;

public abstract class SmsSender {

	private static SmsSender sender = null;
	
	public abstract Result send(Sms sms);
	
	protected abstract void init(Config prop);
	
	/**
	 * Each call creates and initialises a new instance and overwrites the static field, so the
	 * class needs a public no-argument constructor.
	 */
	public static SmsSender getSmsSender() throws Exception {
		
		String clazzName = AppConfig.getConfig().getString("sms.sender.class");
		
		if (StringUtils.isBlank(clazzName)) {
			throw new RuntimeException("请配置sms.sender.class");
		}
		
		Class<?> sendClass = null;
		try {
			 sendClass = Class.forName(clazzName);
		}catch (Exception e) {
			throw new RuntimeException("无法找到短信发送类:" + clazzName);
		}
		
		Object obj = sendClass.newInstance();
		if (!(obj instanceof SmsSender)) {
			throw new RuntimeException("短信发送类未继承于" + SmsSender.class.getName());
		}
		sender =  (SmsSender) obj;
		sender.init(AppConfig.getConfig());
		
		return sender;
	}

}
