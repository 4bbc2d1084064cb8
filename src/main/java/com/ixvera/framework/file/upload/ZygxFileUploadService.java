package com.ixvera.framework.file.upload;

import com.ixvera.framework.exception.BusinessException;
import com.ixvera.framework.file.upload.utils.FileUploadResult;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * 
 * @Description:接口(提供多种形式上传文件的实现方式，大多数情况下，可以基于这个接口进行实现。)
 */
public interface ZygxFileUploadService {

  /**
   * Tells callers which implementation they hold; this local-disk implementation always answers
   * false.
   */
  public boolean isBfs();
  
  /**
   * 上传文件
   * @Title: uploadFile 
   * @param multipartFile
   * @return FileUploadResult
   */
  public FileUploadResult uploadFile(MultipartFile multipartFile);
  
  /**
   * 下载文件
   * @Title: downloadFile 
   * @Description: 请求参数 filePath:文件路径；fileName:文件名(包含文件类型)
   * @param request
   * @param response
   * @throws BusinessException
   */
  public void downloadFile(HttpServletRequest request, HttpServletResponse response)  throws BusinessException;
  
  /**
   * 下载文件
   * @Title: downloadFile 
   * @Description: fileId:文件id；fileName:文件名(包含文件类型)
   * @param request
   * @param response
   * @throws BusinessException
   */
  public void downloadFile(String fileId, String fileName, HttpServletRequest request, HttpServletResponse response)  throws BusinessException;
  
  
  /**
   * 获取文件输入流
   * @Title: getFileInputStream 
   * @param fileId
   * @return InputStream
   * @throws BusinessException
   */
  public InputStream getFileInputStream(String fileId)  throws BusinessException;
  
  
  
}
