// Stand-in for the mini-app SDK's dialog before opening an untrusted mini-app: off here (no app
// meta to judge trust by); when shown, confirming opens the app.
package com.bytedance.bdp.bdpplatform.distrustedDialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.bytedance.bdp.bdpbase.core.BdpAppStatusListener;
import com.bytedance.bdp.bdpbase.core.BdpStartUpParam;
import com.bytedance.bdp.bdpbase.schema.SchemaInfo;

import org.json.JSONObject;

public class DistrustedMiniappDialog {
    public static boolean isEnableMiniappDialog() {
        return false;
    }

    public static boolean checkShowDialog(JSONObject meta) {
        return meta != null && !meta.optBoolean("trusted", true);
    }

    public static void showDialog(Activity activity, JSONObject meta, SchemaInfo schemaInfo, String schema,
                                  BdpStartUpParam param, BdpAppStatusListener listener, DialogCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(meta.optString("name", schemaInfo.getAppId()))
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.confirmClick())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
