// Stand-in for the downloader SDK's answered HEAD request: status code and headers.
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

public interface IDownloadHeadHttpConnection {
    String getResponseHeaderField(String name);

    int getResponseCode() throws IOException;

    void cancel();
}
