// Stand-in for the mini-app engine's untrusted-app warning dialog: off here, so an app opens without it.
package com.bytedance.bdp.bdpplatform.distrustedDialog;

import android.app.Activity;

import com.bytedance.bdp.bdpbase.core.BdpAppStatusListener;
import com.bytedance.bdp.bdpbase.core.BdpStartUpParam;
import com.bytedance.bdp.bdpbase.schema.SchemaInfo;

import org.json.JSONObject;

public class DistrustedMiniappDialog {
    public static boolean isEnableMiniappDialog() {
        return false;
    }

    public static boolean checkShowDialog(JSONObject meta) {
        return meta != null && meta.optBoolean("distrusted", false);
    }

    public static void showDialog(Activity activity, JSONObject meta, SchemaInfo schemaInfo, String schema,
                                  BdpStartUpParam param, BdpAppStatusListener listener, DialogCallback callback) {
        callback.confirmClick();
    }
}
