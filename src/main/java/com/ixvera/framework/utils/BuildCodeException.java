/*
 * Checked exception for code-generation failures, with constructors for a message, a cause or
 * both.
 */
package com.ixvera.framework.utils;

/**
 * 
 * @ClassName:  BuildCodeException   
 * @Description:TODO 生成编码异常
 *     
 */
public class BuildCodeException extends Exception {
	private static final long serialVersionUID = 3079916385363165111L;

	/**
	 * Falls back to a fixed default message when no detail is given.
	 */
	public BuildCodeException() {
		super("生成编码异常");
	}

	public BuildCodeException(String message, Throwable cause) {
		super(message, cause);
	}

	public BuildCodeException(String message) {
		super(message);
	}
	
	public BuildCodeException(Throwable cause){
		super(cause);
	}
}
