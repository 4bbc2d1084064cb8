/*
 * UploadFile bean for a file going to a local directory. Its name, type and content source are set
 * separately, and hasDataSource tells whether content has been attached.
 */
package com.ixvera.framework.io.upload;

import com.ixvera.framework.io.DataSource;

/**
 * 上传到本地目录的文件
 */
public class LocalUploadFile implements UploadFile {

    /**
     * 上传目录
     */
    private String uploadDir;

    /**
     * Null until set, as are uploadDir and fileType.
     */
    private String fileName;

    private String fileType;

    /**
     * Optional; callers can check hasDataSource before reading from it.
     */
    private DataSource dataSource;

    public String getUploadDir() {
        return uploadDir;
    }

    public void setUploadDir(String uploadDir) {
        this.uploadDir = uploadDir;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public boolean hasDataSource() {
        // True once a non-null DataSource has been set, and false again after setDataSource(null).
        return this.dataSource != null;
    }

}
