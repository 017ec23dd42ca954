/*
 * Saves uploaded files into, and serves files from, the one folder named by
 * ContextListener.PATH_LOG. Requests with action=download take the fileName parameter, resolve it
 * inside that folder, check by canonical path that it stays inside, and stream the bytes back,
 * which is the form of URL that ExportImpl.exportSettings builds. Every other request is parsed as
 * a multipart upload: each file part is stored under a millisecond-prefixed name, and the stored
 * names are written back in the response text.
 */
package com.ca.arcflash.ui.server.servlet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.util.Streams;
import org.apache.log4j.Logger;

public class FileHandlingServlet extends HttpServlet {
	private static final Logger logger = Logger.getLogger(FileHandlingServlet.class);
	private static final long serialVersionUID = -1085191989026757981L;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// GET is routed through doPost, so a plain link carrying the action and fileName in its
		// query string can start a download.
		doPost(req, resp);
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		String action = req.getParameter("action");
		// Only the exact value "download" selects downloading; a missing or different action falls
		// through to the upload path.
		if ("download".equals(action)) {
			doDownload(req, resp);
		} else {
			doUpload(req, resp);
		}
	}

	/**
	 * Judge the given file can be operate or not.
	 * 
	 * @param operableFolder
	 *            the allowed operable folder.
	 * @param file
	 *            the operated file.
	 */
	private boolean isOperableFile(File operableFolder, File file) {
		// A null folder or file, a directory, or a canonical-path failure all yield false, so the
		// caller refuses the request.
		if (operableFolder == null) {
			return false;
		}
		if (file == null) {
			return false;
		}
		if (file.isDirectory()) {
			return false;
		}

		try {
			String operablePath = operableFolder.getCanonicalPath();
			// The trailing separator stops a sibling folder from matching as a prefix, e.g. with a
			// folder of /data/log, the file /data/log2/x gives /data/log2/x, which does not start
			// with /data/log/.
			if (!operablePath.endsWith(File.separator)) {
				operablePath = operablePath + File.separator;
			}
			if (file.getCanonicalPath().startsWith(operablePath)) {
				return true;
			}
		} catch (IOException e) {
			logger.error("Error getting canonical path.", e);
		}

		return false;
	}
	

	/**
	 * The type argument is ignored: uploads and downloads always use PATH_LOG.
	 */
	private String getDirPath(String type) {
		return ContextListener.PATH_LOG;
	}
	
	private void doUpload(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		logger.info("Start file upload");
		resp.setContentType("text/html");
		resp.setCharacterEncoding("UTF-8");
		Writer writer = resp.getWriter();
		if (ServletFileUpload.isMultipartContent(req)) {
			req.setCharacterEncoding("utf-8");

			DiskFileItemFactory factory = new DiskFileItemFactory();
			String userDirPath = getDirPath(req.getParameter("fileType"));
			logger.info("userDirPath :" + userDirPath);
			File fileDir = new File(userDirPath);
			if (!fileDir.exists()) {
				fileDir.mkdir();
			}
			factory.setRepository(fileDir);

			// With DiskFileItemFactory, parts larger than 1024000 bytes are buffered as temporary
			// files in the repository folder set above, and smaller parts stay in memory.
			factory.setSizeThreshold(1024000);

			ServletFileUpload sfu = new ServletFileUpload(factory);
			sfu.setHeaderEncoding("utf-8");

			// The same 204800000-byte limit applies to each file and to the whole request.
			sfu.setFileSizeMax(204800000);
			sfu.setSizeMax(204800000);

			List<FileItem> items = null;

			try {
				items = sfu.parseRequest(req);
			} catch (FileUploadBase.SizeLimitExceededException e) {
				logger.error("[FileHandlingServlet] File size have exceed the max size: 20480000");

			} catch (FileUploadException e) {
				logger.error("[FileHandlingServlet] File upload failed. ", e);

			}

			// When parsing threw, items stays null, the loop is skipped, and the response body is
			// left empty.
			Iterator<FileItem> iter = items == null ? null : items.iterator();
			while (iter != null && iter.hasNext()) {
				FileItem item = iter.next();
				
				if (item.isFormField()) {
					logger.error("[FileHandlingServlet] File is common form field, item is "
							+ item.getFieldName());
					
				} else if (!item.isFormField()) {
					
					String fileName = item.getName();
					String fileSeparator = File.separator ;
					// Stripping with the server's separator alone would keep the other style of
					// client path, which is why a second pass for both slashes follows.
					if (fileName.contains(fileSeparator)) {
						fileName = item.getName().substring(
								item.getName().lastIndexOf(fileSeparator) + 1);
					}
					// Keep only the base name, whichever separator the client used
					int lastSeparator = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
					if (lastSeparator >= 0) {
						fileName = fileName.substring(lastSeparator + 1);
					}
					
					// The millisecond prefix keeps repeat uploads of one name apart, e.g.
					// settings.json becomes 1234_settings.json; that stored name is what the
					// client receives.
					fileName = new Date().getTime()+ "_" + fileName;
										
					String uploadedpath = userDirPath + fileName;
					logger.info("save file to  :" + uploadedpath);
					BufferedInputStream in = new BufferedInputStream(
							item.getInputStream());
					BufferedOutputStream out = new BufferedOutputStream(
							new FileOutputStream(new File(uploadedpath)));
					// The true flag makes Streams.copy close the output stream once the copy ends.
					Streams.copy(in, out, true);
					logger.info("[FileHandlingServlet] File is uploaded successfully : " + fileName);
					writer.write(fileName);
				}

			}

		} else {
			logger.error("[FileHandlingServlet] Form type error.");
		}
	}


	private void doDownload(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {

		String fileName = req.getParameter("fileName");
		if (fileName == null || fileName.equals("")) {
			// An empty or absent fileName ends the request without writing anything.
			return;
		}
		logger.info("fileName " + fileName);
		
		String userDirPath = getDirPath(req.getParameter("fileType"));
		File dir = new File(userDirPath);
		if (!dir.exists()) {
			logger.error("The dir:" + dir.getAbsolutePath() + " does not exists.");
			return;
		}
		File file = new File(dir, fileName);
		if (!file.exists()) {
			// If the name is not found, it is retried by re-reading its ISO-8859-1 bytes as UTF-8,
			// for a parameter whose UTF-8 bytes were decoded as Latin-1.
			fileName = new String(fileName.getBytes("ISO-8859-1"), "UTF-8");
			file = new File(dir, fileName);
		}

		// The containment check runs on the name finally chosen, so names such as ../x that
		// resolve outside the folder are rejected.
		if (!this.isOperableFile(dir, file)) {
			logger.error(this.getClass().getSimpleName() + ": Attempt to operate unoperable file: '" + file.getCanonicalPath() + "', operable folder is '" + dir.getCanonicalPath() + "'");
			return;
		}

		if (file.exists()) {
			defaultDownLoad(req, resp, file, fileName);
		} else {
			logger.error("The file:" + file.getAbsolutePath() + " does not exists.");
		}
	}

	/**
	 * 
	 * @param req
	 *            the client request
	 * @param resp
	 * @param file
	 * @param fileName
	 * @throws IOException
	 */
	private void defaultDownLoad(HttpServletRequest req,
			HttpServletResponse resp, File file, String fileName)
			throws IOException {
		String deleteAfterSend = req.getParameter("deleteAfterSend");
		logger.info("deleteAfterSend " + deleteAfterSend);
		resp.setContentType("application/octet-stream");
		// URLEncoder turns spaces into '+', so the suggested download name shows '+' where the
		// stored name has spaces.
		resp.setHeader("Content-Disposition", "attachment;filename="
				+ URLEncoder.encode(fileName, "UTF-8"));
		ServletOutputStream sos = resp.getOutputStream();

		FileInputStream fis = new FileInputStream(file);
		byte[] buf = new byte[2048];
		int len = 0;
		try {
			// The file is copied in 2048-byte chunks until read returns -1, and the input stream
			// is closed even if writing fails.
			while ((len = fis.read(buf, 0, 2048)) != -1) {
				sos.write(buf, 0, len);
			}
		} finally {
			fis.close();
		}
		sos.flush();
		sos.close();

		// The file is deleted only after a complete send, and only when deleteAfterSend equals
		// "true" in any letter case.
		if (deleteAfterSend != null
				&& "true".equalsIgnoreCase(deleteAfterSend)) {
			if (logger.isInfoEnabled()) {
				logger.info("Delete the file:" + file.getAbsolutePath());
			}
			file.delete();
		}
	}

}
