package com.ixvera.framework.online;

import java.util.Date;
import java.util.Map;

public interface Visitor {

	/**
	 * 获取访客IP地址
	 * @return ip
	 */
	public String getIp();

	/**
	 * 获取访客最后访问的时间
	 * @return Date
	 */
	public Date getLastAccessedDate();

	/**
	 * 获取访客登录的时间
	 * @return Date
	 */
	public Date getCreateDate();

	/**
	 * 获取访客空闲的时间
	 * @return 秒
	 */
	public int getMaxInactiveInterval();

	/**
	 * 获取标识访客的ID
	 * @return 访客ID
	 */
	public String getId();
	
	/**
	 * 获取标识访客的名字
	 * @return 名字
	 */
	public String getName();

	public void removeAttribute(String item);

	public void addAttribute(String key, Object value);
	
	public Map<String, Object> getAttributes();
}
