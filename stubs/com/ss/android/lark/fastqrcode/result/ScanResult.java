// Stand-in for the fast QR code scanner SDK's result as its older scan entry (QrCodeScanner.init)
// hands it: the decoded text.
package com.ss.android.lark.fastqrcode.result;

public class ScanResult {
    public final String text;

    public ScanResult(String text) {
        this.text = text;
    }
}
