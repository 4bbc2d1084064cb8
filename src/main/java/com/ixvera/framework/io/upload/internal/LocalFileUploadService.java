/*
 * Saves an upload into its own upload directory under a random UUID name that keeps the extension,
 * returning that name.
 */
package com.ixvera.framework.io.upload.internal;

import com.ixvera.framework.io.upload.FileUploadService;
import com.ixvera.framework.io.upload.LocalUploadFile;
import com.ixvera.framework.io.upload.UploadFile;
import com.ixvera.framework.io.upload.UploadResult;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class LocalFileUploadService implements FileUploadService {

    @Override
    public UploadResult upload(UploadFile uploadFile) throws IOException {
        // Only LocalUploadFile inputs work; other UploadFile types fail here with
        // ClassCastException.
        LocalUploadFile localUploadFile = (LocalUploadFile) uploadFile;
        // E.g. type pdf yields <random UUID>.pdf, while a null type yields the suffix .null.
        String fileName = UUID.randomUUID().toString() + "." + localUploadFile.getFileType();

        String filePath = localUploadFile.getUploadDir() + File.separator + fileName;

        File targetFile = new File(filePath);

        // The whole content is read into memory first; failures propagate as IOException, so
        // success is reported only after the write completes.
        FileUtils.writeByteArrayToFile(targetFile, IOUtils.toByteArray(uploadFile.getDataSource().getInputStream()));

        UploadResult result = new UploadResult();
        result.setFileName(fileName);
        result.setSuccess(true);

        return result;
    }

    public static void main(String[] args) throws IOException {
    }

}
