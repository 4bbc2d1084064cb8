/*
 * Mutable bean that holds one file upload's outcome and metadata, all as strings except the
 * success flag.
 */
package com.ixvera.framework.file.upload.utils;

/**
 * 文件上传结果
 */
public class FileUploadResult {

	/**
	 * Separate from fileId, which holds the storage identifier.
	 */
	private String id;

	/**
	 * 文件标识,本地存储时为相对上传目录的路径
	 */
	private String fileId;

	private String fileName;

	private String fileType;

	/**
	 * Held as text, not as a number.
	 */
	private String fileLimit;

	/**
	 * Kept as a string, so nothing here parses or checks its units.
	 */
	private String fileSize;

	/**
	 * Starts false, so a result that is never marked stays a failure.
	 */
	private boolean success;

	/**
	 * 存储方式,"0"为本地
	 */
	private String storeType;

	/**
	 * 拍摄时间(图片)或上传时间
	 */
	private String shootDate;

	/**
	 * Accessors store and return values unchanged, with no checks or conversion.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileLimit() {
		return fileLimit;
	}

	public void setFileLimit(String fileLimit) {
		this.fileLimit = fileLimit;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getShootDate() {
		return shootDate;
	}

	public void setShootDate(String shootDate) {
		this.shootDate = shootDate;
	}

}
