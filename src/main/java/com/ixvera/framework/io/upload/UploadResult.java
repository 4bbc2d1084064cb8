/*
 * Holds a file name and a success flag for one upload; success stays false until it is set.
 */
package com.ixvera.framework.io.upload;

/**
 * 上传结果
 */
public class UploadResult {

    /**
     * 文件名
     */
    private String fileName;

    /**
     * 是否成功
     */
    private boolean success;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
