/*
 * Receives log lines, the result of applying each patch, and download outcome codes.
 */
package com.bytedance.frankie.patch;

import com.meituan.robust.Patch;

public interface PatchCallBack {
    void log(String message);

    void onPatchResult(boolean patchResult, Patch patch);

    void onPatchDownloadResult(int code, String message);
}
