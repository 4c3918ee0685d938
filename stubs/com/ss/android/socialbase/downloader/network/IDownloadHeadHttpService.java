// Stand-in for the downloader SDK's HEAD service: asks a download URL for its headers only.
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

public interface IDownloadHeadHttpService {
    IDownloadHeadHttpConnection downloadWithConnection(String url, List<HttpHeader> headers) throws IOException;
}
