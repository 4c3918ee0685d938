// Stand-in for the downloader SDK's HTTP service: opens a GET of a download URL with the given headers.
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

public interface IDownloadHttpService {
    IDownloadHttpConnection downloadWithConnection(int id, String url, List<HttpHeader> headers) throws IOException;
}
