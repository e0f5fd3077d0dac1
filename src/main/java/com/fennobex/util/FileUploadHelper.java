/*
 * Parses a multipart servlet request with commons-fileupload. Each uploaded file is written into
 * the file directory under a timestamp name, and plain form fields go into a map. Callers set the
 * temp directory, the file directory and an optional size limit, then call parseRequest.
 * Afterwards getFileRs lists the written files and getParameters gives the field values. Parse and
 * write failures are printed and rethrown as RuntimeException.
 */
package com.fennobex.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class FileUploadHelper {
    private HttpServletRequest request;
    /**
     * Keyed by field name, so a repeated field keeps only its last value.
     */
    private Map parameters = new HashMap();
    private List fileRs = new ArrayList();
    private String tempDir;
    private String fileDir;
    private long maxSize = -1;

    public FileUploadHelper(HttpServletRequest request) throws Exception {
        this.request = request;
    }

    private void upload(FileItem item) {
        String file = item.getName();
        // An empty name marks a file input that was left blank, so nothing is written for it.
        if ("".equals(file))
            return;
        file = getFileName(file);
        // The stored name is a timestamp plus the original extension, so the client's name is
        // dropped. A name already taken is made again in the next millisecond.
        File uploadedFile = getDateFile(new File(fileDir + "/" + file));
        while (uploadedFile.exists())
            uploadedFile = getDateFile(new File(fileDir + "/" + file));
        try {
            item.write(uploadedFile);
            fileRs.add(uploadedFile);
            // Frees the item's temporary storage once its content is in the target file.
            item.delete();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    public void parseRequest() {
        DiskFileItemFactory factory = new DiskFileItemFactory();
        // Items larger than 1024 bytes are buffered in the repository directory rather than in
        // memory.
        factory.setSizeThreshold(1024);
        // The temp directory must be set before this call, because the repository is built from
        // it.
        factory.setRepository(new File(getTempDir()));
        ServletFileUpload upload = new ServletFileUpload(factory);
        // In commons-fileupload, a negative limit means no limit, which is the default here.
        upload.setSizeMax(maxSize);
        List items = null;
        try {
            items = upload.parseRequest(request);
        } catch (FileUploadException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // A null list is treated like a request with no parts.
        if (items == null)
            return;
        for (Iterator i = items.iterator(); i.hasNext();) {
            FileItem fileItem = (FileItem) i.next();
            if (!fileItem.isFormField()) {
                upload(fileItem);
            } else {
                parameters.put(fileItem.getFieldName(), fileItem.getString());
            }
        }
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public List getFileRs() {
        return fileRs;
    }

    public Map getParameters() {
        return parameters;
    }

    public String getFileDir() {
        return fileDir;
    }

    public void setFileDir(String fileDir) throws IOException {
        this.fileDir = fileDir;
        File targetDir = new File(fileDir);
        if (!targetDir.exists())
            FileUtil.forceMkdir(targetDir);
    }

    /**
     * Returns the text after the last dot, or "" when there is no dot, the dot comes first, or the
     * dot comes last. For example, "a.tar.gz" gives "gz", ".bashrc" gives "", and "x." gives "".
     */
    private static String getFileType(File file) {
        String path = file.getName();
        int idx = path.lastIndexOf(".");
        if (idx > 0 && idx != path.length() - 1)
            return path.substring(idx + 1);
        else
            return "";
    }

    /**
     * Strips a client path down to its last segment. Backslashes are tried only when there is no
     * slash, so "C:\dir\a.txt" gives "a.txt". A name ending in its separator gives "".
     */
    private static String getFileName(String url) {
        int idx = url.lastIndexOf("/");
        if (idx < 0) {
            idx = url.lastIndexOf("\\");
        }
        if (idx != url.length() - 1)
            return url.substring(idx + 1);
        else
            return "";
    }

    /**
     * Keeps the parent directory and extension and replaces the name with the current time. With
     * no extension the name ends in a bare dot.
     */
    private static File getDateFile(File file) {
        String f = file.getParent() + "/" + TextFormat.formatDate(new Date(), "yyyyMMddHHmmssS") + "."
                + getFileType(file);
        return new File(f);
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, with no space before the units in the
     * longer forms. For example, 3725.4 gives seconds 3725, minutes 62 and hours 1, so the result
     * is "1hours 2minutes 5seconds". When hours is 0 and minutes % 60 is 0, the time is under a
     * minute and only seconds are printed.
     */
    public static String formatTime(double timeInSeconds) {
        long seconds = (long) Math.floor(timeInSeconds);
        long minutes = (long) Math.floor(timeInSeconds / 60);
        long hours = (long) Math.floor(minutes / 60.0);
        if (hours != 0)
            return hours + "hours " + minutes % 60 + "minutes " + seconds % 60 + "seconds";
        if (minutes % 60 != 0)
            return minutes % 60 + "minutes " + seconds % 60 + "seconds";
        else
            return seconds % 60 + " seconds";
    }

    public String getTempDir() {
        return tempDir;
    }

    public void setTempDir(String tempDir) throws IOException {
        File tempFile = new File(tempDir);
        if (!tempFile.exists()) {
            FileUtil.forceMkdir(tempFile);
        }
        tempFile.mkdir();
        this.tempDir = tempDir;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }
}
