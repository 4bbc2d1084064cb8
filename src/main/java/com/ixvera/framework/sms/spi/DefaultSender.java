/*
 * Sends an SMS to an HTTP gateway as GBK-encoded XML POST requests, one request per message part.
 * send fills in a missing sequence number and extend code. getSendReqData then has splitMessage
 * cut the content and wraps each part in a REQUEST document with spId, password, mobile and
 * priority 2. The parts are posted in order, each on a fresh connection from getHttpCon. A
 * response counts as accepted when it contains RESP_CODE 0000. While debug is set, which it is by
 * default, send returns true without contacting the gateway.
 */
package com.ixvera.framework.sms.spi;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class DefaultSender implements Sender
{
	/**
	 * Guards only the read of the clock in buildSeqNum.
	 */
	private Object		lock		= new Object();

	private String		spId		= "900";							// 企业ID
	private String		password	= "900";							// 密码

	private String		sendUrl;										// 短信下发URL

	private boolean		debug		= true;

	public HttpURLConnection getHttpCon() throws Exception
	{
		HttpURLConnection httpCon = null;
		URL url = null;
		try
		{
			url = new URL(this.getSendUrl());
			httpCon = (HttpURLConnection) url.openConnection();
			System.out.println("=====httpURLCon:" + httpCon);
		}
		catch (Exception ex)
		{
			System.out.println("\u8fde\u63a5\u8fdc\u7a0b\u670d\u52a1\u5668\u9519\u8bef," + ex);
			throw ex;
		}
		return httpCon;
	}

	public String buildSeqNum()
	{
		// The sequence number is spId followed by the current millisecond count, cut to 18
		// characters. With the default three-character spId and a 13-digit time, the result has 16
		// characters and is not cut.
		String seqNum = this.getSpId();
		synchronized (lock)
		{
			seqNum += System.currentTimeMillis();
		}

		// 流水号最长18位
		if (seqNum.length() > 18)
		{
			seqNum = seqNum.substring(0, 18);
		}

		return seqNum;
	}

	@Override
	public boolean send(String mobile, String content, String seqNo, String extendCode)
	{
		if (this.debug)
		{
			return true;
		}

		// 如果extendCode为空 就自动生成
		if (extendCode == null)
		{
			// Each of these values is replaced by a random UUID when null, and the same seqNo is
			// then sent in every part of a split message.
			extendCode = UUID.randomUUID().toString();
		}

		if (seqNo == null)
		{
			seqNo = UUID.randomUUID().toString();
		}

		boolean success = false;
		String resp_desc = "";
		String[] reqDataArr = null;
		try
		{
			reqDataArr = getSendReqData(mobile, content, seqNo, extendCode);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		System.out.println("=====" + reqDataArr);

		// 逐条发送请求
		HttpURLConnection httpCon = null;
		int result = 0;
		BufferedReader reader;
		InputStream is;
		String currentLine = "";
		StringBuffer respStr;
		String respData = "";
		try
		{
			// Every part gets its own connection and POST. A rejected part does not stop the later
			// parts from being sent, but the overall result stays false.
			for (int i = 0; i < reqDataArr.length; i++)
			{
				// 获取连接
				httpCon = getHttpCon();
				httpCon.setDoOutput(true);
				// 设置⼀次进⾏输出
				httpCon.setRequestMethod("POST"); // 设置请求⽅式,如果不设置默认为GET
				// The body is encoded as GBK to match the encoding named in the XML declaration.
				httpCon.getOutputStream().write(new String(reqDataArr[i]).getBytes("GBK"));
				httpCon.getOutputStream().flush();
				httpCon.getOutputStream().close();

				result = httpCon.getResponseCode();

				if (result == HttpURLConnection.HTTP_OK)
				{
					respStr = new StringBuffer("");
					// 获取输⼊流
					is = httpCon.getInputStream();
					reader = new BufferedReader(new InputStreamReader(is, "gbk"));
					// Non-empty lines are trimmed and joined without separators, and the status
					// check upper-cases the result, so indentation, line breaks and letter case do
					// not affect the tag match.
					while ((currentLine = reader.readLine()) != null)
					{
						if (currentLine.length() > 0)
						{
							respStr.append(currentLine.trim());
						}
					}
					reader.close();

					// 取回响应串
					respData = respStr.toString();
					System.out.println("=====\u670d\u52a1\u5668\u8fd4\u56de\u4fe1\u606f:" + respData);
					// 获得返回的状态码
					if (respData.toUpperCase().indexOf("<RESP_CODE>0000</RESP_CODE>") != -1)
					{
						// The message counts as sent only when every part so far was accepted.
						success = (i == 0 || success);
						System.out.println("\u53d1\u9001\u6210\u529f");
					}
					else
					{
						success = false;
						System.out.println("\u53d1\u9001\u5931\u8d25");

						System.out.println("\u539f\u56e0\u8bf7\u53c2\u770b\u72b6\u6001\u7801\uff1a");
						System.out.println("0000\t\u6210\u529f\t");
						System.out.println("1001\t\u975e\u6cd5\u4ea4\u6613\u7c7b\u578b");
						System.out.println("1002\t\u975e\u6cd5\u63a5\u5165\u5e10\u53f7");
						System.out.println("1003\t\u63a5\u5165\u5bc6\u7801\u9519\u8bef");
						System.out.println("1004\t\u975e\u6cd5\u4e1a\u52a1\u7f16\u53f7");
						System.out.println("1005\t\u975e\u6cd5\u624b\u673a\u53f7\u7801");
						System.out.println("1006\t\u6d41\u6c34\u53f7\u91cd\u590d");
						System.out.println("9999\t\u7cfb\u7edf\u5185\u90e8\u9519\u8bef");
					}
				}
				else
				{
					// Any HTTP status other than 200 marks the message as failed without reading
					// the body.
					success = false;
					System.out.println("\u53d1\u9001\u5931\u8d25");
					System.out.println("=====\u8fdc\u7a0b\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25,\u9519\u8bef\u4ee3\u7801: " + result);
				}
				// 关闭
				httpCon.disconnect();
			}
		}
		catch (Exception ex)
		{
			// An I/O failure on any part disconnects and is rethrown as a RuntimeException, so
			// callers see an exception rather than false.
			success = false;
			if (httpCon != null)
			{
				httpCon.disconnect();
			}
			System.out.println("\u5411\u8fdc\u7a0b\u670d\u52a1\u5668\u63d0\u4ea4\u8bf7\u6c42\u6570\u636e\u5931\u8d25: " + ex);
			throw new RuntimeException(ex);
		}
		System.out.println(resp_desc);
		return success;
	}

	public String[] getSendReqData(String mobile, String content, String seq_num, String extend_code) throws Exception
	{

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// One timestamp is formatted per call, so every part of a message carries the same
		// DATETIME.
		String datetime = sdf.format(new Date()); // 发送时间
		String[] reqDataArr = null;

		try
		{
			String[] contArr = splitMessage(content);
			if (contArr.length > 0)
			{
				reqDataArr = new String[contArr.length]; // 多条请求数据
				for (int i = 0; i < contArr.length; i++)
				{
					// XML格式请求数据
					StringBuffer reqData = new StringBuffer();
					reqData.append("<?xml version=\"1.0\" encoding=\"GBK\" ?>");

					reqData.append("<REQUEST>");

					// 交易类型
					reqData.append("<TRANS_TYPE>SMS_DOWN_REQUEST</TRANS_TYPE>");
					// 接入号
					reqData.append("<SP_ID>" + this.getSpId() + "</SP_ID>");
					// 接入密码
					reqData.append("<PASSWORD>" + this.getPassword() + "</PASSWORD>");
					// 交易流水号
					reqData.append("<SEQ_NUM>" + seq_num + "</SEQ_NUM>");
					// 手机号码
					reqData.append("<MOBILE>" + mobile + "</MOBILE>");
					// 短信内容
					reqData.append("<CONTENT><![CDATA[" + contArr[i] + "]]></CONTENT>");
					// 发送时间
					reqData.append("<DATETIME>" + datetime + "</DATETIME>");
					// 级别
					// 0 系统级
					// 1 高级(用户互动)
					// 2 一般
					// 3 接入方请求级
					reqData.append("<PRIORITY>2</PRIORITY>");
					// 企业编号
					reqData.append("<EXTEND_CODE>" + extend_code + "</EXTEND_CODE>");

					reqData.append("</REQUEST>");

					// Each part becomes a complete REQUEST document. Only the logged copy has the
					// password masked by string replacement; the stored request keeps it.
					reqDataArr[i] = reqData.toString();
					// 日志中隐去接入密码
					System.out.println("======\u53d1\u9001\u7684xml\u6570\u636e\uff1a" + reqData.toString().replace(
							"<PASSWORD>" + this.getPassword() + "</PASSWORD>", "<PASSWORD>******</PASSWORD>"));
				}

			}
		}
		catch (Exception ex)
		{
			System.out.println("\u6784\u5efaXML\u6570\u636e\u51fa\u73b0\u9519\u8bef:" + ex.getMessage());
			throw ex;
		}
		return reqDataArr;
	}

	/**
	 * Content of up to 60 characters is returned as one unlabelled part. Longer content is cut
	 * into parts of 60 characters each, including a label such as [2/5]. Because the part count
	 * depends on the label lengths, a first count ignores labels, the label lengths it implies are
	 * added, and the count is taken again.
	 */
	private String[] splitMessage(String content) throws Exception
	{
		String[] msgArr = null;

		String sp_name = "";
		content = sp_name + content;

		String subMsg = "[1/1]";// 每条短信的固定提示信息
		int totalLength = content.length(); // 总信息长度
		int preMsgLength = 60; // 每条短信固定60个字（含提示信息）
		int totalRec1 = 0; // 总条数1
		int totalRec2 = 0; // 总条数2
		System.out.println("=====\u4fe1\u606f\u603b\u957f\u5ea6:" + content.length());
		try
		{
			// 如果信息小于或等于preMsgLength根据平台接口，每条preMsgLength个字，以字为单位切分
			if (totalLength <= preMsgLength)
			{
				msgArr = new String[]{content};
			}
			else
			{
				// 保证接收的字都能在这preMsgLength个内
				totalRec1 = (totalLength / preMsgLength) + 1; // 总条数
				System.out.println("=====\u7b2c\u4e00\u6b21\u4fe1\u606f\u603b\u957f\u5ea6:" + totalLength + "\u603b\u6761\u6570:" + totalRec1);
				// Labels grow with the digits of the count. For example, 600 characters give a
				// first count of 11, a length of 600 + 6*9 + 7*2 = 668 and a second count of
				// 668/60+1 = 12. Labels [1/12] to [9/12] then carry 54 characters each, and
				// [10/12] onward carry 53.
				if (totalRec1 < 10)
				{
					// For example, 61 characters give 61/60+1 = 2 parts, and two 5-character
					// labels bring the length to 71. Then (71-1)/60+1 = 2, so [1/2] holds
					// characters 0–55 and [2/2] holds 55–61.
					totalLength = totalLength + (subMsg.length() * totalRec1); //额外的信息提示
				}
				else if (totalRec1 < 100)
				{
					// 条数为两位数时，提示信息每条多占一个字
					totalLength = totalLength + ((subMsg.length() + 1) * 9) + ((subMsg.length() + 2) * (totalRec1 - 9)); //额外的信息提示
				}
				else if (totalRec1 < 1000)
				{
					totalLength = totalLength + ((subMsg.length() + 2) * 9) + ((subMsg.length() + 3) * 99) + ((subMsg.length() + 4) * (totalRec1 - 99)); //额外的信息提示									
				}

				// For example, (145-1)/60+1 = 3 again, so the parts hold characters 0–55, 55–110 and
				// 110–130. With one-digit labels their length is exact, so content that fills its
				// parts exactly (110 characters: 120 in all) gets no further empty part.
				totalRec2 = ((totalRec1 < 10 ? totalLength - 1 : totalLength) / preMsgLength) + 1; // 总条数
				System.out.println("=====\u7b2c\u4e8c\u6b21\u4fe1\u606f\u603b\u957f\u5ea6:" + totalLength + "\u603b\u6761\u6570:" + totalRec2);

				int begIndex = 0; // 当前字符含提示信息的开始位置

				msgArr = new String[totalRec2];
				for (int i = 1; i <= totalRec2; i++)
				{
					String curLabel = "[" + i + "/" + totalRec2 + "]";

					String msgPart = "";
					// [2/2] 倒数最后一条
					if (i == totalRec2)
					{
						// The last part takes whatever text is left, which may be shorter than the
						// others.
						msgPart = curLabel + content.substring(begIndex, content.length());
					}
					else
					{
						msgPart = curLabel + content.substring(begIndex, begIndex + preMsgLength - curLabel.length());
					}
					// 总共要减去提示字部分，实际长度
					begIndex = begIndex + preMsgLength - curLabel.length();
					msgArr[i - 1] = msgPart;
					System.out.println(msgPart);
				}
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return msgArr;
	}

	public static void main(String[] args)
	{
	}

	public String getSendUrl()
	{
		return sendUrl;
	}

	public void setSendUrl(String sendUrl)
	{
		this.sendUrl = sendUrl;
	}

	public String getSpId()
	{
		return spId;
	}

	public void setSpId(String spId)
	{
		this.spId = spId;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public boolean isDebug()
	{
		return debug;
	}

	public void setDebug(boolean debug)
	{
		this.debug = debug;
	}
}
