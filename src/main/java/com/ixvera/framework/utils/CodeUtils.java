/*
 * Generates the next code in a decimal sequence made of fixed-length segments by incrementing only
 * the last segment. The two-argument build checks the segment length and the start code, keeps
 * every segment before the last unchanged, and bumps the last one while keeping its leading zeros.
 * The one-argument build uses segments of 3 digits.
 */
package com.ixvera.framework.utils;

import java.math.BigInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @ClassName:  CodeUtils   
 * @Description:现在就用10进制编码
 *     
 */
public abstract class CodeUtils {
	private static Logger logger = LoggerFactory.getLogger(CodeUtils.class);
     
	private static final String START = "1";
	//10进制的分段长度
	private static final int DEFAULT_PART_LEN = 3;
	
	/**
	 * 
	 * @Description:TODO(生成默认编码)
	 * @param startCode
	 * @return
	 * @throws BuildCodeException
	 *            
	 */
	public static String build(String startCode) throws BuildCodeException{
		return build(startCode,DEFAULT_PART_LEN);
		
	}
	//生成新的编码
	/**
	 * 
	 * @Description:TODO(生成一个新的编码,起始编码要求长度被partLen整除) 
	 *   
	 */
	public static String build(String startCode,int partLen) throws BuildCodeException {
		if(partLen<1){
			logger.error("段长不能小于1,不能生成新的编码");
			throw new BuildCodeException("段长不能小于1,不能生成新的编码");
		}
		if(StringUtils.isNotBlank(startCode)){
			if(StringUtils.isNumberString(startCode) == false){
				throw new BuildCodeException("当前只支持生成十进制的编码");
			}
			// The code must split into whole segments; for example, "12345" with partLen 3 throws
			// because 5 % 3 is 2.
			if(startCode.length()%partLen != 0){
				throw new BuildCodeException("开始编码长度并不是"+partLen+"的长度,不能生成新的编码");
			}else if(startCode.length()<partLen){
				return null;
			}
			
			String lastPart = startCode.substring(startCode.length()-partLen,startCode.length());
			String lastPartCode = null;
			if(startCode.length() == partLen){
				lastPartCode = startCode;
			}else{
				lastPartCode = startCode.substring(startCode.length()-partLen,startCode.length());
			}
			//如果最后的位置都是9就说明无法生成
			if(lastPartCode.replaceAll("9", "").trim().length() == 0){
				throw new BuildCodeException("达到最大编码,已经没有能力生成编码");
			}
			// Everything before the last segment is kept as is, so "001002" keeps prefix "001" and
			// yields "001003".
			String prefix = startCode.substring(0,startCode.length()-partLen);
			// With lastPart = "099": "1099" plus 1 is 1100, and characters 1 to partLen give "100".
			String newCode = new BigInteger("1"+lastPart).add(BigInteger.ONE)+"";
			//前面补1保留前导0,加1后再去掉这个1
			newCode = prefix + newCode.substring(1,partLen+1);
			return newCode;
		}else{
			//默认创建
			 if(partLen ==0){
				 return START;
			 }
			 // A blank startCode gives the first code of a single segment, ending in "1".
			 return StringUtils.join("0", "", partLen-1) + "1";
		}
		
	}

	public static void main(String[] args) throws BuildCodeException {
		// Prints 999, since the prefix is empty, 1998 plus 1 is 1999, and characters 1 to 3 give
		// "999".
		System.out.println(build("998"));
	}

}
