// Stand-in for the downloader SDK's open download connection: status, headers and the body stream;
// end() releases it after reading, cancel() breaks it off.
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

public interface IDownloadHttpConnection extends IDownloadHeadHttpConnection {
    InputStream getInputStream() throws IOException;

    void end();
}
