// Stand-in for the ByteDance retrofit fork's typed byte array: a request body of bytes with its
// MIME type (application/octet-stream when none is given); as a response body, in() reads the bytes.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public class TypedByteArray implements f, TypedInput {
    private final String mimeType;
    private final byte[] bytes;

    public TypedByteArray(String mimeType, byte[] bytes) {
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public java.io.InputStream in() {
        return new java.io.ByteArrayInputStream(bytes);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }
}
