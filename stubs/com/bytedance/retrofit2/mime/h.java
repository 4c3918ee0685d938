// Stand-in for the ByteDance retrofit fork's typed output (one part or body to send): its MIME
// type, its file name (null for a plain value) and its bytes.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface h {
    String mimeType();

    String fileName();

    void writeTo(OutputStream out) throws IOException;
}
