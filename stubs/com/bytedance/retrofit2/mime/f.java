// Stand-in for the ByteDance retrofit fork's request body contract: its MIME type and its bytes.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface f {
    String mimeType();

    void writeTo(OutputStream out) throws IOException;
}
