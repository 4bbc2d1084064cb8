/*
 * Stores uploaded files on the local disk and serves them back for download or as streams. Both
 * upload methods build a target folder from the configured upload path plus today's date in the
 * configured format, then pass the data to the injected FileUploadService to write it. uploadFile
 * returns a fileId of the form separator, date folder, separator, stored name; getFileInputStream
 * appends that to the same upload path to find the file again. downloadFile opens the stream
 * through getFileInputStream and copies it into the servlet response as an attachment.
 */
package com.ixvera.framework.file.upload.impl;

import com.ixvera.framework.configuration.Config;
import com.ixvera.framework.exception.BusinessException;
import com.ixvera.framework.file.upload.ZygxFileUploadService;
import com.ixvera.framework.file.upload.utils.FileUploadResult;
import com.ixvera.framework.io.upload.FileUploadService;
import com.ixvera.framework.io.upload.LocalUploadFile;
import com.ixvera.framework.io.upload.UploadFile;
import com.ixvera.framework.io.upload.UploadResult;
import com.ixvera.framework.io.upload.support.MultipartFileUploadFile;
import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.annotation.Resource;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.util.Assert;
import org.springframework.web.multipart.MultipartFile;

/*
 * 功能 :文件上传、下载
 *  */
public class LocalFileUploadServiceImpl implements ZygxFileUploadService {

  /**
   * Stays null until setFileUploadService is called, and both upload methods dereference it, so it
   * must be injected before any upload.
   */
  private FileUploadService fileUploadService = null;

  /**
   * Supplies fileUpload.path, fileUpload.webUploadDir.webPath and fileUpload.format; an upload or
   * read needs fileUpload.path to be set.
   */
  @Resource(name = "appConfig")
  private Config appConfig;

  /**
   * Only read and written through its getter and setter here.
   */
  private String swfOnlineType = "pdf,txt,swf,odt,html,doc,docx,xls,xlsx,ppt,pptx,odp,odg,cvs,tsv,rtf,sxi,wpd,wiki,ods,sxc,svg,bmp,jpg,jpeg,png,gif";
  
  @Override
  public boolean isBfs() {
    // Marks this implementation as local-disk storage rather than the other kind the interface
    // allows.
    return false;
  }

  /**
   * Writes into today's date folder; the result's file name is then overwritten with the caller's
   * original name.
   */
  public UploadResult uploadLocalFile(UploadFile uploadFile) throws IOException {
    Assert.notNull(uploadFile);
    if (!uploadFile.hasDataSource()) {
      // Input without a data source produces an empty result and nothing is written.
      return new UploadResult();
    }

    String uploadPath = appConfig.getString("fileUpload.path");// 文件上传本地路径
    appConfig.getString("fileUpload.webUploadDir.webPath");// 文件上传访问路径
    String format = appConfig.getString("fileUpload.format", "yyyy-MM-dd");// 按一定格式创建文件夹
    SimpleDateFormat dateFormat = new SimpleDateFormat(format);
    Date now = new Date();
    String folder = dateFormat.format(now);// 文件存储二级目录

    LocalUploadFile localUploadFile = new LocalUploadFile();
    localUploadFile.setUploadDir(uploadPath + File.separator + folder);// 文件上传目录
    localUploadFile.setFileType(uploadFile.getFileType().toLowerCase());
    localUploadFile.setFileName(uploadFile.getFileName());
    localUploadFile.setDataSource(uploadFile.getDataSource());
    
    
    

    UploadResult uploadResult = fileUploadService.upload(localUploadFile);
    uploadResult.setFileName(uploadFile.getFileName());
    return uploadResult;
  }

  // 上传文件到本地服务器并返回上传结果
  @Override
  public FileUploadResult uploadFile(MultipartFile file) {
    // Same folder derivation as uploadLocalFile, so both methods place files in the same date
    // folder.
    String uploadPath = appConfig.getString("fileUpload.path");// 文件上传本地路径
    appConfig.getString("fileUpload.webUploadDir.webPath");// 文件上传访问路径
    String format = appConfig.getString("fileUpload.format", "yyyy-MM-dd");// 按一定格式创建文件夹
    SimpleDateFormat dateFormat = new SimpleDateFormat(format);
    Date now = new Date();
    String folder = dateFormat.format(now);// 文件存储二级目录

    LocalUploadFile localUploadFile = new LocalUploadFile();

    try {
      MultipartFileUploadFile multipartUploadFile = new MultipartFileUploadFile(file);
      localUploadFile.setUploadDir(uploadPath + File.separator + folder);
      localUploadFile.setFileType(multipartUploadFile.getFileType().toLowerCase());
      localUploadFile.setFileName(multipartUploadFile.getFileName());
      localUploadFile.setDataSource(multipartUploadFile.getDataSource());
    
      UploadResult ur = fileUploadService.upload(localUploadFile);
      FileUploadResult uploadResult = new FileUploadResult();
      // The id is a fresh random UUID, unrelated to the stored name; downloads locate the file by
      // fileId, not by id.
      String uuid = UUID.randomUUID().toString();
      uploadResult.setFileName(multipartUploadFile.getFileName());
      uploadResult.setId(uuid);
      uploadResult.setFileType(multipartUploadFile.getFileType().toLowerCase());
      // Relative to fileUpload.path, so getFileInputStream(uploadPath + fileId) resolves to the
      // stored file.
      uploadResult.setFileId(File.separator + folder + File.separator + ur.getFileName());
      // Integer division truncates, so 2047 bytes gives "1(kb)" and anything under 1024 bytes
      // gives "0(kb)".
      uploadResult.setFileLimit(file.getSize() / 1024 + "(kb)");
      uploadResult.setFileSize(file.getSize() / 1024 + "(kb)");
      uploadResult.setSuccess(true);
      uploadResult.setStoreType("0");
      
      // 获取图片的拍照时间
      if ("bmp,jpg,jpeg,png,gif".indexOf(multipartUploadFile.getFileType().toLowerCase()) != -1){
    	String filePath = uploadPath + File.separator + folder + File.separator + ur.getFileName();
 	    File imgFile = new File(filePath);
 			try {
 				Metadata metadata = ImageMetadataReader.readMetadata(imgFile);
 				for (Directory directory : metadata.getDirectories()) {
 						if("ExifSubIFDDirectory".equalsIgnoreCase(directory.getClass().getSimpleName())){
 									System.out.println("拍照时间: " + directory.getString(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL));
 									String pTime = directory.getString(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL);
 									if(StringUtils.isNotBlank(pTime)){
 										// EXIF stores the date with colons between year, month and
 										// day; replacing only the first two colons gives a
 										// yyyy-MM-dd date while the time keeps its colons.
 										pTime = pTime.replaceFirst(":", "-");
 	 									pTime = pTime.replaceFirst(":", "-");
 	 						    		}
 									// Set even when blank, so a picture without the EXIF original
 									// time gets that blank value rather than the current time.
 									uploadResult.setShootDate(pTime);
 									}
 						}
 					} catch (ImageProcessingException e) {
 					// A metadata read failure is only printed; the upload still returns a
 					// successful result.
 					e.printStackTrace();
 					} catch (IOException e) {
 					e.printStackTrace();
 					}
      }else {
    	  // Non-image files take the upload moment as their shoot date.
    	  uploadResult.setShootDate(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
      }
      
      return uploadResult;
    } catch (IOException e) {
      e.printStackTrace();
      // On an IOException the caller receives null instead of a result.
      return null;
    }
  }

  // 下载文件：请求参数 filePath、fileName
  @Override
  public void downloadFile(HttpServletRequest request, HttpServletResponse response) throws BusinessException {
    String filePath = request.getParameter("filePath");
    String fileName = request.getParameter("fileName");
    // Passes the filePath parameter as fileId, so it may be a web path or a path relative to the
    // upload directory.
    downloadFile(filePath, fileName,request,response);
  }
  
  // 下载文件：文件名为空时取路径中最后一段
  @Override
  public void downloadFile(String fileId, String fileName, HttpServletRequest request, HttpServletResponse response) throws BusinessException {
    if (StringUtils.isBlank(fileId)) throw new BusinessException("'filePath' must be notNull!");
    // A missing file, or one outside the upload directory, fails before any attachment header is set.
    InputStream inputStream = getFileInputStream(fileId);
    if (null == inputStream) throw new BusinessException("'filePath' not found!");

    try {
      if(StringUtils.isBlank(fileName)){
        // With no '/' in fileId, lastIndexOf gives -1 and substring(0) keeps the whole fileId as
        // the name.
        int index = fileId.lastIndexOf("/");
        fileName = fileId.substring(index+1);
      }
      String finalFileName = null;
      // Clears any headers and buffered body set earlier, so only the download headers below are
      // sent.
      response.reset();
      response.setContentType("application/x-msdownload");
      String agent = request.getHeader("User-Agent");
      boolean isMSIE = (agent != null && agent.indexOf("MSIE") != -1);
      if (isMSIE) {
        // MSIE clients get a URL-encoded name; other clients get the UTF-8 bytes passed through
        // unchanged as ISO-8859-1 characters.
        finalFileName = URLEncoder.encode(fileName, "UTF8");
      } else {
        finalFileName = new String(fileName.getBytes("UTF-8"), "ISO-8859-1");
      }
      response.setHeader("Content-Disposition", "attachment; filename=".concat(finalFileName));

      BufferedInputStream br = new BufferedInputStream(inputStream);
      byte[] buf = new byte[10240];
      int len = 0;

      ServletOutputStream outputStream = response.getOutputStream();
      // Copies in 10 KB chunks until read returns -1 at end of stream.
      while ((len = br.read(buf)) > 0)
        outputStream.write(buf, 0, len);
      br.close();
      outputStream.close();
    } catch (IOException e) {
      // Copy failures are only printed; the caller gets no exception once headers may already be
      // sent.
      e.printStackTrace();
    } finally {
      IOUtils.closeQuietly(inputStream);
    }
  }

  @Override
  public InputStream getFileInputStream(String fileId) throws BusinessException {
    if (StringUtils.isBlank(fileId)) throw new BusinessException("'filePath' must be notNull!");

    String uploadPath = appConfig.getString("fileUpload.path");//本地目录路径
    String webUploadDir = appConfig.getString("fileUpload.webUploadDir.webPath");//本地访问路径
    // A web path is cut at webPath, e.g. "/upload/a/b.txt" with webPath "/upload" splits into ""
    // and "/a/b.txt", and "/a/b.txt" is used; any other split count leaves fileId unchanged.
    if (fileId.indexOf(webUploadDir) != -1) {// 访问路径转为相对于本地目录的路径
      String[] paths = fileId.split(webUploadDir);
      if (paths.length == 2)
        fileId = paths[1];
    }
    InputStream inputStream = null;
    try {
      File file = new File(uploadPath + fileId);
      // 只允许读取本地目录下的文件
      String basePath = new File(String.valueOf(uploadPath)).getCanonicalPath();
      // Comparing canonical paths resolves ".." segments and links before the check; appending the
      // separator makes a sibling such as "/data2" fail when the base is "/data".
      if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
        return null;
      }
      inputStream = new FileInputStream(file);
    } catch (FileNotFoundException e) {
      // A missing file is only printed and null is returned, which downloadFile reports as not
      // found.
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return inputStream;
  }

  public FileUploadService getFileUploadService() {
    return fileUploadService;
  }

  public void setFileUploadService(FileUploadService fileUploadService) {
    this.fileUploadService = fileUploadService;
  }

  public String getSwfOnlineType() {
    return swfOnlineType;
  }

  public void setSwfOnlineType(String swfOnlineType) {
    // Blank values are ignored, keeping the current list.
    if (StringUtils.isNotBlank(swfOnlineType)) {
      this.swfOnlineType = swfOnlineType;
    }
  }

}
