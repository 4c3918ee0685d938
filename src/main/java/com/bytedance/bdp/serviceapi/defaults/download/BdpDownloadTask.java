/*
 * Holds the settings for one file download and works out where the file is saved. The setters for
 * address, backup addresses, directory, name, headers and force flag return the task, so calls can
 * be chained. The saved path is an explicitly assigned path if one is set. Otherwise it is the
 * directory joined to a file name, which is derived from the address when none was given.
 */
package com.bytedance.bdp.serviceapi.defaults.download;

import android.text.TextUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public class BdpDownloadTask {

    private List<String> backupUrls;
    private String url = "";
    private String saveDir = "";
    private String fileName = "";
    private String assignedDownloadFilePath;
    private String md5;
    private int Id = 0;
    private LinkedHashMap<String, String> extraHeaders;
    private boolean force;

    public BdpDownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public BdpDownloadTask setBackupUrls(List<String> backupUrls) {
        this.backupUrls = backupUrls;
        return this;
    }

    public BdpDownloadTask setSaveDir(String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    public BdpDownloadTask setTargetFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public BdpDownloadTask force(boolean force) {
        this.force = force;
        return this;
    }

    /**
     * 获取下载地址
     * @return downloadUrl
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取存储目录
     * @return path
     */
    public String getSaveDir() {
        return saveDir;
    }

    /**
     * 获取文件名称
     * @return fileName
     */
    public String getTargetFileName() {
        // The derived name is stored back into fileName, so later calls return it even if the
        // address is changed afterwards.
        if (TextUtils.isEmpty(fileName)) {
            fileName = BdpDownloadTask.genFileName(getUrl());
        }
        return fileName;
    }

    /**
     * 通过url生成下载文件名
     * @param urlPath url
     * @return fileName
     */
    public static String genFileName(String urlPath) {
        if (!TextUtils.isEmpty(urlPath)) {
            // 过滤掉参数
            String tmp = (urlPath.split("\\?")[0]);
            int index = tmp.lastIndexOf("/");
            if (index > 0 && tmp.length() > index) {
                return tmp.substring(index + 1);
            }
        }
        return "";
    }

    /**
     * 获取下载后文件的保存地址
     *
     * @return 文件路径
     */
    public String getDownloadFilePath() {
        // A path set through setDownloadFilePath overrides the directory and name. Otherwise a
        // separator is added only when saveDir lacks one, so "/dl" and "/dl/" both give
        // "/dl/b.zip".
        if (!TextUtils.isEmpty(assignedDownloadFilePath)) {
            return assignedDownloadFilePath;
        }
        if (!saveDir.endsWith(File.separator)) {
            return getSaveDir() + File.separator + getTargetFileName();
        } else {
            return getSaveDir() + getTargetFileName();
        }
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.assignedDownloadFilePath = downloadFilePath;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public BdpDownloadTask setExtraHeaders(LinkedHashMap<String, String> extraHeaders) {
        this.extraHeaders = extraHeaders;
        return this;
    }

    public LinkedHashMap<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public List<String> getBackupUrls() {
        return backupUrls;
    }

    public boolean isForce() {
        return force;
    }
}
