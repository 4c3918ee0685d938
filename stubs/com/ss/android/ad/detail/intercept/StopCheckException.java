// Stand-in for the ad SDK's landing-page check signal: thrown to stop checking the page stack.
package com.ss.android.ad.detail.intercept;

public class StopCheckException extends Exception {
    public StopCheckException(String message) {
        super(message);
    }
}
