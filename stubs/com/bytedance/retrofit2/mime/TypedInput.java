// Stand-in for the ByteDance retrofit fork's response body as bytes: its MIME type and a stream over it.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    String mimeType();

    InputStream in() throws IOException;
}
