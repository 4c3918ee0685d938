// Stand-in for the QR scanner SDK's scan result: the decoded text.
package com.ss.android.lark.fastqrcode.handler;

public class ScanResult {
    public final String text;

    public ScanResult(String text) {
        this.text = text;
    }
}
