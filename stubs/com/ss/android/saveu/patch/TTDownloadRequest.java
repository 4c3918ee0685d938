// Stand-in for the patch SDK's file download request: the URL, the file it goes to, a size cap and a Wi-Fi-only flag.
package com.ss.android.saveu.patch;

public class TTDownloadRequest {
    public String mUrl;
    public String mFileDir;
    public String mFileName;
    public long mMaxLimited;
    public boolean mWifiOnly;

    public static class Builder {
        private final TTDownloadRequest request = new TTDownloadRequest();

        public Builder setUrl(String url) {
            request.mUrl = url;
            return this;
        }

        public Builder setFileDir(String fileDir) {
            request.mFileDir = fileDir;
            return this;
        }

        public Builder setFileName(String fileName) {
            request.mFileName = fileName;
            return this;
        }

        public Builder setmMaxLimited(long maxLimited) {
            request.mMaxLimited = maxLimited;
            return this;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            request.mWifiOnly = wifiOnly;
            return this;
        }

        public TTDownloadRequest build() {
            return request;
        }
    }
}
