/*
 * Callback told only whether an ad request succeeded, with no ad data.
 */
package com.ss.android.learning.ad;

public interface RequestAdResultListener {
    public void onGetAdResult(boolean success);
}
