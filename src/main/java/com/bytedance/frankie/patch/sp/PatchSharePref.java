/*
 * Stores and restores the list of patch records for the current app version, either in a private
 * SharedPreferences file or through a content provider whose authority is built from the package
 * name. The static updateVersionCode, set through setUpdateVersionCode, must be set before any
 * read or save, because every version check calls equals on it. checkIsSupportSubProccess sets
 * needNotifyToSubProcess, and savePatches later reads that flag through notifySubProcess(false) to
 * decide whether the provider is asked to notify the sub-process. In each entry point, the
 * fetchFromSp flag picks the backing store, and the preferences path writes only when the version
 * or the data changed.
 */
package com.bytedance.frankie.patch.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.util.Utils;
import com.bytedance.frankie.utils.EssayFileUtils;

import java.util.ArrayList;
import java.util.List;

public class PatchSharePref {
    private static final String SEPARATOR = ";";
    /**
     * The version that a stored patch list must match to be returned; it is saved next to the list
     * as patch_version_key.
     */
    private static String updateVersionCode;

    /**
     * Set only by checkIsSupportSubProccess, and read only when notifySubProcess is called with
     * direct false.
     */
    private static boolean needNotifyToSubProcess;

    public static void setUpdateVersionCode(String versionCode) {
        PatchSharePref.updateVersionCode = versionCode;
    }

    public static List<PatchFetchInfo> getPatches(Context context, String patchDir, boolean fetchFromSp) {
        List<PatchFetchInfo> patchList;
        if (fetchFromSp) {
            patchList = getPatchesFromSp(context, patchDir);
        } else {
            patchList = getPatchesFromProvider(context);
        }
        return patchList;
    }

    private static List<PatchFetchInfo> getPatchesFromSp(Context context, String patchDir) {
        SharedPreferences sp = context.getSharedPreferences("ies_patch", Context.MODE_PRIVATE);
        String versionKey = sp.getString("patch_version_key", null);
        String patchString = sp.getString("patch_key", "");
        // A stored list counts only for the version it was saved under, so after an app update the
        // keys differ and the list is not returned.
        if (updateVersionCode.equals(versionKey)) {
            return Utils.string2FetchList(patchString, SEPARATOR);
        }
        // A null or empty key means no list was ever saved, so no older version's patch files need
        // removing.
        if (!TextUtils.isEmpty(versionKey)) {
            // clear invalidate patch when update apk.
            EssayFileUtils.clearInvalidatePatch(patchDir, versionKey);
        }
        return new ArrayList<>();
    }

    public static List<PatchFetchInfo> getPatchesFromProvider(Context context) {
        String patchKey = "";
        String versionKey = "";
        try {
            Uri uri = Uri.parse("content://" + context.getPackageName() + ".frankie");
            Bundle result = context.getContentResolver().call(uri, "query", null, null);
            // A null bundle leaves both keys at their initial values, and the version check below
            // still decides the result.
            if (result != null) {
                versionKey = result.getString("patch_version_key");
                patchKey = result.getString("patch_key");
            }
            if (updateVersionCode.equals(versionKey)) {
                return Utils.string2FetchList(patchKey, SEPARATOR);
            }
        } catch (Exception e) {
            // Any failure, including an unreachable provider, is logged and turned into an empty
            // list instead of being thrown.
            Log.e("Frankie", "queryFromProvider failed: " + Log.getStackTraceString(e));
        }
        return new ArrayList<>();
    }

    public static void savePatches(Context context, List<PatchFetchInfo> patches, boolean dataFromSp) {
        // Only the preferences store is written here; in provider mode the call does nothing.
        if (!dataFromSp) return;
        SharedPreferences sp = context.getSharedPreferences("ies_patch", Context.MODE_PRIVATE);
        String patchString = Utils.fetchList2String(patches, SEPARATOR);
        String versionKey = sp.getString("patch_version_key", null);
        boolean validateVersion = updateVersionCode.equals(versionKey);
        boolean validateData = patchString.equals(sp.getString("patch_key", ""));
        // Skips the write when both the version and the serialized list already match, which
        // avoids a redundant apply and notification.
        if (validateVersion && validateData) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("patch_version_key", updateVersionCode);
        editor.putString("patch_key", patchString == null ? "" : patchString);
        editor.apply();
        // Notifies only when the list changed under the same version, so the first save after a
        // version change is written without notifying; with false, notifySubProcess still sends
        // nothing unless needNotifyToSubProcess is set.
        if (validateVersion && !validateData) {
            // notify to sub-process check patch
            notifySubProcess(context, false);
            Log.d("Frankie", "sp changed! notifySubProcess");
        }
    }

    public static void clearPatchInfoForCrash(Context context, boolean fetchFormSP) {
        if (fetchFormSP) {
            clearSp(context);
        } else {
            // If the provider's clear call throws, the local preferences are blanked instead, so
            // the crash reset still takes effect.
            try {
                Uri uri = Uri.parse("content://" + context.getPackageName() + ".frankie");
                context.getContentResolver().call(uri, "clear", null, null);
            } catch (Exception ignored) {
                clearSp(context);
                Log.e("Frankie", "clearInfoForCrash error!");
            }
        }
    }

    /**
     * Blanks only the list and keeps the version key, so a later read under the same version
     * returns an empty list; commit writes synchronously, unlike the apply in savePatches.
     */
    private static void clearSp(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ies_patch", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("patch_key", "");
        editor.commit();
    }

    public static void offlinePatch(Context context, boolean fetchFromSp) {
        if (fetchFromSp) {
            clearSp(context);
            Log.d("Frankie", "offline!! notifySubProcess");
            // Passing true bypasses needNotifyToSubProcess, so the offline state always reaches
            // the provider call.
            notifySubProcess(context, true);
        }
    }

    public static void notifySubProcess(Context context, boolean direct) {
        try {
            // The condition reduces to direct || needNotifyToSubProcess.
            if (direct || (!direct && needNotifyToSubProcess)) {
                Uri uri = Uri.parse("content://" + context.getPackageName() + ".frankie");
                context.getContentResolver().call(uri, "notify", null, null);
            }
        } catch (Exception ignored) {
            Log.e("Frankie", "sharePref notifySubProcess error!");
        }
    }

    public static boolean isSupportSubProcess(List<PatchFetchInfo> patchFetchInfoList) {
        // An empty list counts as supported and a null list as unsupported; otherwise one non-null
        // entry that reports support is enough.
        if (patchFetchInfoList != null && patchFetchInfoList.size() <= 0) {
            return true;
        }
        if (patchFetchInfoList != null) {
            for (PatchFetchInfo info : patchFetchInfoList) {
                if (info != null && info.isSupportSubProcess()) {
                    Log.d("Frankie", "isSupportSubProcess:true");
                    return true;
                }
            }
        }
        Log.d("Frankie", "isSupportSubProcess:false");
        return false;
    }

    public static void checkIsSupportSubProccess(List<PatchFetchInfo> patches, boolean fetchFromSp) {
        if (!fetchFromSp) return;
        // Unlike isSupportSubProcess, only the first entry decides here, and an empty list clears
        // the flag; in provider mode the flag is left as it was.
        if (patches != null && patches.size() <= 0) {
            needNotifyToSubProcess = false;
            return;
        }

        if (patches != null && patches.size() > 0 && patches.get(0).isSupportSubProcess()) {
            needNotifyToSubProcess = true;
        } else {
            needNotifyToSubProcess = false;
        }
        Log.d("Frankie", "checkIsSupportSubProccess:" + needNotifyToSubProcess);
    }
}
