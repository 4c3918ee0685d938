// Stand-in for the ByteDance retrofit fork's typed file: a file's bytes with its MIME type
// (application/octet-stream when none is given).
package com.bytedance.retrofit2.mime;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class g implements h {
    private final String mimeType;
    private final File file;

    public g(String mimeType, File file) {
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
        this.file = file;
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public String fileName() {
        return file.getName();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        Files.copy(file.toPath(), out);
    }
}
