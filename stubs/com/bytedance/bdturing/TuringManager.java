// Stand-in for the risk-control (captcha) SDK: it keeps the configuration it is set up with and
// puts each check to the user in a dialog that shows the challenge; confirming passes the check,
// cancelling fails it.
package com.bytedance.bdturing;

import android.app.Activity;
import android.app.AlertDialog;

import com.bytedance.bdturing.verify.a.a_2;

public class TuringManager {
    BdTuringConfig config;

    public static TuringManager getInstance() {
        return b_2.a();
    }

    public void showVerifyDialog(Activity activity, a_2 request, VerifyCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("安全验证")
                .setMessage(request.describe())
                .setPositiveButton("确定", (dialog, which) -> callback.onSuccess(0, null))
                .setNegativeButton("取消", (dialog, which) -> callback.onFailure(1, null))
                .setOnCancelListener(dialog -> callback.onFailure(1, null))
                .show();
    }
}
