package com.ixvera.framework.io.upload;

import java.io.IOException;

public interface FileUploadService {

    /**
     * 文件上传
     *
     * @param uploadFile
     * @return
     * @throws IOException
     */
    UploadResult upload(UploadFile uploadFile) throws IOException;

}
