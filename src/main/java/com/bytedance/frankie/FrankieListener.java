/*
 * PatchManager relays download results, patch outcomes, raw server patch info and log text to
 * these callbacks.
 */
package com.bytedance.frankie;

import com.meituan.robust.Patch;

public interface FrankieListener {
  void onPatchDownloadResult(int result, String info);

  void onPatchResult(boolean success, Patch patch);

  void onPatchInfoResponse(String info);

  void exceptionLog(String msg);

}
