package com.ixvera.framework.sms.service;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.hessian.annotation.Hessian;
import com.ixvera.framework.sms.domain.SmsConfig;
import com.ixvera.framework.sms.domain.SmsInfo;
import com.ixvera.framework.sms.domain.SmsLog;
import com.ixvera.framework.sms.domain.SmsTask;

/**
 * Both senders fetch this service as bean "smsService". addSmsTask is overloaded for SmsTask and
 * for SmsInfo, and the overload is chosen by the argument's static type. QySmartSmsSender uses the
 * SmsInfo one, so SmsInfo records are added through addSmsTask rather than a separately named
 * method.
 */
@Hessian(context = "servers.platform_interface")
public interface SmsService
{
	/**
	 * @methodDesc：根据短信类型获取短信任务
	 * @param：@param type
	 * @return：SmsTask
	 */
	SmsTask getSmsTaskByType(String type);

	/**
	 * @methodDesc：添加短信任务
	 * @param： @param smstask
	 * @return： void
	 */
	void addSmsTask(SmsTask smstask);

	/**
	 * @methodDesc：根据id删除smstask
	 * @param：@param id
	 * @return：void
	 */
	void deleteSmsTask(String id);

	/**
	 * @methodDesc：更新smstask
	 * @param：@param smstask
	 * @return：void
	 */
	void updateSmsTask(SmsTask smstask);

	/**
	 * @methodDesc：添加短信信息
	 * @param： @param smsInfo
	 * @return： void
	 */
	void addSmsTask(SmsInfo smsInfo);

	/**
	 * @methodDesc：根据id删除smsinfo
	 * @param：@param id
	 * @return：void
	 */
	void deleteSmsInfo(String id);

	/**
	 * @methodDesc：更新smsinfo
	 * @param：@param smsInfo
	 * @return：void
	 */
	void updateSmsInfo(SmsInfo smsInfo);

	/**
	 * @methodDesc：添加短信日志
	 * @param：@param smslog
	 * @return：void
	 */
	void addSmsLog(SmsLog smslog);

	/**
	 * @methodDesc：分页查询短信日志
	 * @param：@param query
	 * @return：QueryResult
	 */
	QueryResult findSmsLog(Query query);

	/**
	 * @methodDesc：分页查询短信信息
	 * @param：@param query
	 * @return：QueryResult
	 */
	QueryResult findSmsInfo(Query query);
	
	/**
	 * 根据类型查找消息配置
	 * @param type
	 * @return
	 */
	SmsConfig getSmsConfig(String type);
	
	/**
	 * 默认短信配置
	 * @return
	 */
	SmsConfig getSmsConfig();
	
	/**
	 * @methodDesc：更新短信配置
	 * @param：@param smsConfig
	 * @return：void
	 */
	void updateSmsConfig(SmsConfig smsConfig);
}
