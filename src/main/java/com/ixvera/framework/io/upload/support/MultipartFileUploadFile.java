/*
 * Adapts a Spring MultipartFile into an UploadFile, reading its original name, form field name and
 * extension at construction. Non-empty uploads are copied into memory at once as a ByteDataSource,
 * so later reads go through that byte array. Empty uploads leave both the data source and the
 * stored MultipartFile null, which hasDataSource reports as false. The setters let callers replace
 * any of these values afterwards.
 */
package com.ixvera.framework.io.upload.support;

import com.ixvera.framework.io.ByteDataSource;
import com.ixvera.framework.io.DataSource;
import com.ixvera.framework.io.upload.UploadFile;

import java.io.IOException;

import org.apache.commons.io.FilenameUtils;
import org.springframework.util.Assert;
import org.springframework.web.multipart.MultipartFile;

public class MultipartFileUploadFile implements UploadFile {

    private String fileName;

    private String fieldName;

    private String fileType;

    private DataSource dataSource;

    private MultipartFile multipartFile;


    /**
     * 根据MultipartFile构造上传文件，非空文件时装载文件内容
     *
     * @param multipartFile
     * @throws IOException
     */
    public MultipartFileUploadFile(MultipartFile multipartFile) throws IOException {
        // Assert.notNull rejects a null argument with IllegalArgumentException before any field is
        // read.
        Assert.notNull(multipartFile);
        this.fileName = multipartFile.getOriginalFilename();
        this.fieldName = multipartFile.getName();

        if(fileName != null){
            // FilenameUtils.getExtension takes the text after the last dot, e.g. report.tar.gz
            // gives gz; with a null name the type stays null.
            this.fileType = FilenameUtils.getExtension(fileName);
        }

        // Zero-length uploads, such as a file input left blank, load no content, so hasDataSource
        // returns false for them.
        if(multipartFile != null && multipartFile.getSize() != 0){
            this.multipartFile = multipartFile;
            this.dataSource = new ByteDataSource(this.multipartFile.getBytes());
        }
    }

    /**
     * @return the dataSource
     */
    @Override
    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * @return the fieldName
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * @return the fileName
     */
    @Override
    public String getFileName() {
        return fileName;
    }

    /**
     * @return the fileType
     */
    @Override
    public String getFileType() {
        return fileType;
    }

    public String getFullFileName() {
        return null;
    }

    /**
     * @return the multipartFile
     */
    public MultipartFile getMultipartFile() {
        return multipartFile;
    }

    /**
     * @param dataSource the dataSource to set
     */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * @param fieldName the fieldName to set
     */
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @param fileType
     */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * @param multipartFile the multipartFile to set
     */
    public void setMultipartFile(MultipartFile multipartFile) {
        this.multipartFile = multipartFile;
    }

    @Override
    public boolean hasDataSource() {
        // True only when non-empty content was loaded at construction or a data source was set
        // later.
        return this.dataSource != null;
    }

}
