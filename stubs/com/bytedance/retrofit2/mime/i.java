// Stand-in for the ByteDance retrofit fork's typed string: a text value sent as UTF-8 plain text.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class i implements h {
    private final String text;

    public i(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public String mimeType() {
        return "text/plain; charset=UTF-8";
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
