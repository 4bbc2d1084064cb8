/*
 * Collects logging state for one unit of work on the current thread and writes it once as a JSON
 * record. Each thread gets its own BizLogger instance through a ThreadLocal, created lazily by
 * getBizLogger. Static setters fill the request fields, while info, warn, error and addLog append
 * LogDetail entries. storeLog then copies everything into the OperateLog and writes it to the
 * ACTION_LOG logger. The OperateLog exists only after startup, startLog or a log entry, and
 * storeLog does nothing without it. clear should follow storeLog so that a reused thread does not
 * carry the finished record into its next task.
 */
package com.ixvera.framework.log;

import com.ixvera.framework.context.web.UserSession;
import com.ixvera.framework.log.domain.LogDetail;
import com.ixvera.framework.log.domain.LogValue;
import com.ixvera.framework.log.domain.OperateLog;
import com.ixvera.framework.util.json.Jackson;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BizLogger {

	private static Logger                logger        = LoggerFactory.getLogger(BizLogger.class);
	/**
	 * Receives the finished JSON records, while logger above only gets short progress lines.
	 */
	private static Logger                loggerStorage = LoggerFactory.getLogger("ACTION_LOG");
	private static Jackson               jackson       = new Jackson();
	/**
	 * Holds one instance per thread; its entries and the stored flag persist until clear removes
	 * it.
	 */
	private static ThreadLocal<BizLogger> threadLocal   = new ThreadLocal<BizLogger>();

	public static void addLog(LogDetail detail) {
		// A detail with no type is filed as info.
		if (null == detail.getType()) {
			detail.setType(TYPE_INFO);
		}
		doAddLog(detail);
	}

	public static void clear() {
		threadLocal.remove();
	}

	private static void doAddLog(LogDetail detail) {
		// Creates the OperateLog first, so any entry makes the record storable.
		startLog();
		Thread currentThread = Thread.currentThread();
		detail.setThreadId(currentThread.getId());
		detail.setThreadName(currentThread.getName());
		// Entries go into errors, infos or warns by type, and every entry also goes into details,
		// which becomes the stored list; a type outside the three constants lands only in details.
		if (detail.getType()==TYPE_ERROR) {
			getBizLogger().errors.add(detail);
		} else if (detail.getType()==TYPE_INFO) {
			getBizLogger().infos.add(detail);
		} else if (detail.getType()==TYPE_WARN) {
			getBizLogger().warns.add(detail);
		}
		getBizLogger().details.add(detail);
	}

	public static void error(Class<?> clazz, String desc) {
		doAddLog(message(clazz, desc, TYPE_ERROR));
	}

	private static BizLogger getBizLogger() {
		// A thread with no instance gets a fresh one here, so any setter or read starts a new
		// record.
		BizLogger bizLogger = threadLocal.get();
		if (null == bizLogger) {
			bizLogger = new BizLogger();
			threadLocal.set(bizLogger);
		}
		return bizLogger;
	}

	static OperateLog getOperateLog() {
		BizLogger bizLogger = getBizLogger();
		// Returns null until startLog has run on this thread.
		return bizLogger.operateLog;
	}

	static boolean hasOperateLog() {
		BizLogger bizLogger = getBizLogger();
		return bizLogger.operateLog != null;
	}

	public static void info(Class<?> clazz, String desc) {
		doAddLog(message(clazz, desc, TYPE_INFO));
	}

	private static LogDetail message(Class<?> clazz, String desc, int detailType) {
		LogDetail detail = new LogDetail();
		detail.setDesc(desc);
		detail.setClassName(clazz.getName());
		detail.setType(detailType);
		return detail;
	}

	public static void setEndTime(Date endTime) {
		getBizLogger().endTime = endTime;
	}

	public static void setExceptionLog() {
		setExceptionLog(null);
	}

	public static void setExceptionLog(Throwable throwable) {
		// Makes sure operateLog exists before its status is set.
		startLog();
		BizLogger bizLogger = getBizLogger();
		// Marks the record with the exception status, which storeLog keeps even when an HTTP
		// status is set later.
		bizLogger.operateLog.setOprtStatus(STATUS_EXCEPTION);
		// The stack trace is kept as text only when a throwable is given.
		if (null != throwable) {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter, false);
			throwable.printStackTrace(printWriter);
			String msg = stringWriter.getBuffer().toString();
			bizLogger.operateLog.setOprtException(msg);
		}
		// The error entry quotes module and oprtName as they are at this moment, so they should be
		// set before this call.
		String desc = "执行模块[" + bizLogger.module + "]:" + bizLogger.oprtName + "出错了";
		LogDetail detail = new LogDetail();
		detail.setDesc(desc);
		detail.setType(TYPE_ERROR);
		addLog(detail);
	}

	public static void setUuid(String uuid) {
		getBizLogger().uuid = uuid;
	}

	public static void setIp(String ip) {
		getBizLogger().ip = ip;
	}

	public static void setModule(String module) {
		getBizLogger().module = module;
	}

	public static void setOprtType(String oprtType) {
		getBizLogger().oprtType = oprtType;
	}

	public static void setOprtDesc(String oprtDesc) {
		getBizLogger().oprtDesc = oprtDesc;
	}

	public static void setOprtName(String oprtName) {
		getBizLogger().oprtName = oprtName;
	}

	public static void setOprtStatuse(String oprtStatus) {
		getBizLogger().oprtStatus = oprtStatus;
	}

	public static void setReferer(String referer) {
		getBizLogger().referer = referer;
	}

	public static void setDeviceUid(String deviceUid) {
		getBizLogger().deviceUid = deviceUid;
	}

	public static void setUserAgent(String userAgent) {
		getBizLogger().userAgent = userAgent;
	}

	public static void setRequestContextSize(String requestContextSize) {
		getBizLogger().requestContextSize = requestContextSize;
	}

	public static void setSessionId(String sessionId) {
		getBizLogger().sessionId = sessionId;
	}

	public static void setStartTime(Date startTime) {
		getBizLogger().startTime = startTime;
	}

	public static void setRequestParams(String requestParams) {
		getBizLogger().requestParams = requestParams;
	}

	public static void setReturnValue(Object returnValue) {
		// A null value is stored as an empty string, a String as it is, and any other object as
		// its Jackson JSON.
		LogValue logValue = new LogValue();
		if (null == returnValue) {
			logValue.setValue("");
			getBizLogger().returnValue = logValue;
			return;
		}
		if(String.class.equals(returnValue.getClass())){
			logValue.setValue((String)returnValue);
			getBizLogger().returnValue = logValue;
			return;
		}
		String json = jackson.toJSON(returnValue);
		logValue.setValue(json);
		getBizLogger().returnValue = logValue;
	}

	private static void startLog() {
		BizLogger bizLogger = getBizLogger();
		// Idempotent: an existing OperateLog is kept with whatever it already holds.
		if (null == bizLogger.operateLog) {
			bizLogger.operateLog = new OperateLog();
		}
	}

	static void startup() {
		startLog();
	}

	public static void storeLog() {
		BizLogger bizLogger = getBizLogger();
		// Without an OperateLog there is nothing to write, so the call returns without output.
		if (bizLogger.operateLog==null) {
			return;
		}

		// The stored flag lets each instance be written once; later calls only log an update line
		// until clear gives the thread a new instance.
		if (!bizLogger.stored) {
			bizLogger.stored = true;
			// A status not set by setExceptionLog defaults to success "0".
			if (null == bizLogger.operateLog.getOprtStatus()) {
				bizLogger.operateLog.setOprtStatus(STATUS_SUCCESS);
			}

			bizLogger.operateLog.setOrgId(UserSession.getOrgId());
			bizLogger.operateLog.setOrgName(UserSession.getOrgName());
			bizLogger.operateLog.setUserId(UserSession.getUserId());
			bizLogger.operateLog.setUserName(UserSession.getUserName());
			bizLogger.operateLog.setAccount(UserSession.getAccount());
			bizLogger.operateLog.setOprtstartTime(bizLogger.startTime);
			bizLogger.operateLog.setOprtendTime(bizLogger.endTime);
			// Both startTime and endTime must be set first. The response time is their difference
			// in milliseconds, e.g. start 1000 and end 1250 give 250.0.
			long startTime = bizLogger.startTime.getTime();
			long endTime = bizLogger.endTime.getTime();
			Double respTime = (double) (endTime - startTime);
			bizLogger.operateLog.setRespTime(respTime);

			bizLogger.operateLog.setModule(bizLogger.module);
			bizLogger.operateLog.setOprtDesc(bizLogger.oprtDesc);
			bizLogger.operateLog.setOprtName(bizLogger.oprtName);
			bizLogger.operateLog.setOprtType(bizLogger.oprtType);
			bizLogger.operateLog.setId(bizLogger.uuid);
			// The HTTP status replaces the success default, never the exception status.
			if (null != bizLogger.oprtStatus && !STATUS_EXCEPTION.equals(bizLogger.operateLog.getOprtStatus())) {
				bizLogger.operateLog.setOprtStatus(bizLogger.oprtStatus);
			}
			bizLogger.operateLog.setReferer(bizLogger.referer);
			bizLogger.operateLog.setDeviceUid(bizLogger.deviceUid);
			bizLogger.operateLog.setUserAgent(bizLogger.userAgent);
			bizLogger.operateLog.setRequestContextSize(bizLogger.requestContextSize);
			bizLogger.operateLog.setIp(bizLogger.ip);
			bizLogger.operateLog.setRequestParams(bizLogger.requestParams);
			bizLogger.operateLog.setReturnValue(bizLogger.returnValue);

			// When no entry was logged, a success entry is added through addLog; it goes into the
			// same details list that is attached on the next step.
			if (null == bizLogger.details || bizLogger.details.isEmpty()) {
				String desc = "执行模块[" + bizLogger.module + "]:" + bizLogger.oprtName + "成功";
				LogDetail detail = new LogDetail();
				detail.setDesc(desc);
				detail.setType(TYPE_INFO);
				addLog(detail);
			}
			bizLogger.operateLog.setLogDetails(bizLogger.details);
			// The whole OperateLog, including its details, goes out as one JSON line.
			loggerStorage.info(jackson.toJSON(bizLogger.operateLog));
			logger.info("已插入日志:" + bizLogger.operateLog.getModule());
		}else{
			logger.info("已更新日志:" + bizLogger.operateLog.getModule());
		}

	}

	public static void warn(Class<?> clazz, String desc) {
		doAddLog(message(clazz, desc, TYPE_WARN));
	}

	public static void main(String[] s) {
		// Builds a record with sample values and prints it as JSON without storing it.
		startup();
		setModule("test");
		setStartTime(new Date());
		setEndTime(new Date());
		setIp("127.0.0.1");

		System.out.println(jackson.toJSON(getBizLogger()));
		System.out.println(jackson.toJSON(getOperateLog()));
	}

	/**
	 * Status codes; an HTTP status from setOprtStatuse replaces the success code but not the
	 * exception code.
	 */
	private static String  STATUS_SUCCESS = "0";

	private static String  STATUS_EXCEPTION = "1";

	/**
	 * Entry types used by doAddLog to choose a list.
	 */
	private static Integer TYPE_INFO      = 0;

	private static Integer TYPE_WARN      = 1;

	private static Integer TYPE_ERROR     = 2;

	/**
	 * Per-entry-type views of the entries; details holds every entry in arrival order.
	 */
	private List<LogDetail> errors  = new ArrayList<LogDetail>();
	private List<LogDetail> warns   = new ArrayList<LogDetail>();
	private List<LogDetail> infos   = new ArrayList<LogDetail>();
	private List<LogDetail> details = new ArrayList<LogDetail>();

	private String module;
	private String oprtName;
	private String oprtType;
	private String oprtStatus;
	private String referer;
	private String deviceUid;
	private String userAgent;
	private String requestContextSize;
	private String sessionId;
	private String oprtDesc;
	private String ip;
	private Date   startTime;
	private Date   endTime;
	private String uuid;
	private String requestParams;
	private LogValue returnValue;
	private boolean stored=false;
	private OperateLog operateLog;

}
