package com.ixvera.framework.crypto.codec;

/**
 * UUID 工具
 */
public class UUID {

	/**
	 * 随机 UUID，去掉横线后的 32 位小写十六进制字符串
	 */
	public static String randomUUID() {
		return java.util.UUID.randomUUID().toString().replace("-", "");
	}
}
