/*
 * Sends an SMS by writing one row per recipient into a configured MySQL table, and records the
 * outcome of each row. init loads the connection and table settings from the Config keys under CM.
 * The two-argument send hands each mobile to sendSmsDate, which opens its own JDBC connection,
 * inserts the row and closes the connection again. Each attempt is saved through SmsService as an
 * SmsLog with status "1" or "0", and the logs are returned in a Result.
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

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QyCMSender extends SmsSender
{

	/**
	 * 用户名
	 */
	private String userName;
	
	/**
	 * 密码
	 */
	private String passWord;
	
	/**
	 * 数据库ip
	 */
	private String ip;
	
	/**
	 * 数据库名
	 */
	private String databaseName;
	
	/**
	 * 数据库表名
	 */
	private String tableName;
	
	private String port;
	
	private SmsService	smsService;

	@Override
	public Result send(Sms sms)
	{
		// Only send(Sms, SmsInfo) works, so callers such as QySmartSmsSender must build the
		// SmsInfo themselves and pass it in.
		throw new RuntimeException("not-impl");
	}

	/**
	 * 发送短信
	 * 
	 * @param sms
	 * @return
	 */
	public Result send(Sms sms, SmsInfo smsInfo)
	{
		List<SmsLog> smsLogs = syncSend(sms, smsInfo);

		Result result = new Result();
		result.setSmsInfo(smsInfo);
		result.addSmsLogs(smsLogs);
		return result;
	}
	
	/**
	 * The content, creation date and id on each log come from smsInfo, not from sms, which only
	 * supplies the mobiles. An exception for one mobile is caught, so the remaining mobiles are
	 * still tried.
	 */
	private List<SmsLog> syncSend(Sms sms, SmsInfo smsInfo){
		List<SmsLog> smsLogs = new ArrayList<SmsLog>();
		boolean success = false;
		for (String mobile : sms.getActor())
		{
			success = false;
			SmsLog smsLog = new SmsLog();
			smsLog.setMobile(mobile);
			smsLog.setContent(smsInfo.getContent());
			smsLog.setCreateDate(smsInfo.getCreateDate());
			smsLog.setSmsId(smsInfo.getId());
			try
			{
				success = sendSmsDate(mobile, smsInfo.getContent(), new Date());
			}
			catch (Exception e)
			{
				success = false;
				e.printStackTrace();
			}

			if (success)
			{
				smsLog.setStatus("1");
			}
			else
			{
				smsLog.setStatus("0");
			}
			// The log is stored before it is added to the returned list, so an exception from
			// addSmsLog ends the loop.
			getSmsService().addSmsLog(smsLog);
			smsLogs.add(smsLog);
		}
		return smsLogs;
	}

	public SmsService getSmsService()
	{
		// Looks up the bean named smsService on first use, unless one was injected with the
		// setter.
		if (smsService == null)
			smsService = (SmsService) BeanRepository.getBean("smsService");
		return smsService;
	}

	public void setSmsService(SmsService smsService)
	{
		this.smsService = smsService;
	}

	@Override
	protected void init(Config prop)
	{
		ip = prop.getString("CM.ip");
		port = prop.getString("CM.port");
		userName = prop.getString("CM.username");
		passWord = prop.getString("CM.password");
		databaseName = prop.getString("CM.database.name");
		tableName = prop.getString("CM.table.name");
	}

	public Connection getConnection()
	{
		System.out.println("\u6570\u636e\u5e93\u5f00\u59cb=========================");
		Connection conn = null;

		// 数据库用户名和密码
		String user = userName;
		String password = passWord;

		String url = "jdbc:mysql://" + ip + ":" + port + "/" + databaseName
				+ "?autoReconnect=true&useUnicode=true&characterEncoding=GBK";
		// 装载驱动包
		String driver = "com.mysql.jdbc.Driver";
		try
		{
			Class.forName(driver);
		}
		catch(ClassNotFoundException e)
		{
			System.out.println("\u88c5\u8f7d\u9a71\u52a8\u5305\u51fa\u73b0\u5f02\u5e38!\u8bf7\u67e5\u6b63\uff01");
			e.printStackTrace();
		}

		try
		{
			// Both failures are only printed, so the method returns null instead of throwing, and
			// sendSmsDate treats null as a failed send.
			conn = DriverManager.getConnection(url, user, password);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			System.out.println("\u94fe\u63a5\u6570\u636e\u5e93\u53d1\u751f\u5f02\u5e38!=========================");
		}
		return conn;
	}

	public boolean sendSmsDate(String msgSmsNum, String content, Date date) throws SQLException
	{
		boolean success = false;

		Connection conn = null; // 定义一个MYSQL链接对象
		PreparedStatement stmt = null;
		try
		{
			conn = getConnection(); // 连接MYSQL数据库
			if (conn == null)
			{
				return false;
			}
			// The same random value in [0, 100000), written by String.valueOf(double), fills both
			// SM_ID and SRC_ID.
			String id = String.valueOf(Math.random() *100000);
			
			String sql = "insert into " + tableName
					+ " (SM_ID,SRC_ID,MOBILES,CONTENT,SEND_TIME) values(?,?,?,?,?)";

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			stmt.setString(2, id);
			stmt.setString(3, msgSmsNum);
			stmt.setString(4, content);
			// SEND_TIME is stored as epoch milliseconds in text form, and syncSend passes the time
			// of the call.
			stmt.setString(5, String.valueOf(date.getTime()));
			stmt.executeUpdate();
			System.out.println("\u53d1\u9001\u77ed\u4fe1:" + content + "\u5230" + msgSmsNum);
			success = true;
		}
		catch (Exception e)
		{
			success = false;
			e.printStackTrace();
		}
		finally
		{
			// The statement and then the connection are closed on every path. An SQLException from
			// close escapes to syncSend, which then records that mobile as failed.
			if (stmt != null) {stmt.close();}
			if (conn != null) {conn.close();}
		}
		return success;
	}
}
