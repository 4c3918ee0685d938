// Stand-in for the passport SDK's host HTTP client under its shrunk name (the host adapter's c()):
// a(context, error) maps a failure to the SDK's error code; GET, form POST and file upload by URL,
// each answered as com.ss.android.f.
package com.bytedance.sdk.account;

import android.content.Context;

import com.ss.android.e;
import com.ss.android.f;

import java.util.List;
import java.util.Map;

public interface i_2 {
    int a(Context context, Throwable error);

    f a(int scene, String url, List<e> headers) throws Exception;

    f a(int scene, String url, Map<String, String> postParams, List<e> headers) throws Exception;

    f a(int scene, String url, Map<String, String> postParams, String paramName, String filePath,
        List<e> headers) throws Exception;
}
