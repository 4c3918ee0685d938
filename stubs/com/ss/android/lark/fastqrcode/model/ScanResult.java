// Stand-in for the fast QR code scanner SDK's result: the decoded text and its format.
package com.ss.android.lark.fastqrcode.model;

import com.google.zxing.BarcodeFormat;

public class ScanResult {
    public final String content;
    public final BarcodeFormat format;

    public ScanResult(String content, BarcodeFormat format) {
        this.content = content;
        this.format = format;
    }
}
