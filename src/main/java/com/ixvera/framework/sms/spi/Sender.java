package com.ixvera.framework.sms.spi;

/**
 * Returns true only when the message is accepted. Implementations may fill in a null seqNo or
 * extendCode.
 */
public interface Sender
{
	/**
	 * 发送短信
	 * 
	 * @param mobile
	 *        目标短信号码
	 * @param content
	 *        短信内容
	 * @param seqNo
	 *        设置交易流水号
	 * @param extendCode
	 *        企业编码
	 * @return 发送成功返回true，否则false
	 */
	public boolean send(String mobile, String content, String seqNo, String extendCode);
}
