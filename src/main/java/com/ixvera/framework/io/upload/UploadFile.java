/*
 * Describes an uploaded file: its content source, name and type, and whether content was loaded.
 */
package com.ixvera.framework.io.upload;

import com.ixvera.framework.io.DataSource;

/**
 * 上传的文件
 */
public interface UploadFile {

    DataSource getDataSource();

    String getFileName();

    String getFileType();

    /**
     * 是否已经装载文件内容
     *
     * @return
     */
    boolean hasDataSource();

}
