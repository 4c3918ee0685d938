/*
 * Passes toast messages to ToastUtil. The one-argument form uses the application context from
 * LaunchApplication and forwards the message unchecked. The two-argument form drops null or empty
 * messages first.
 */
package com.bytedance.ad.widget.toast;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ad.deliver.universal.ui.toast.ToastUtil;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.app.LaunchApplication;

/**
 * 描述: Toast显示工具类
 */
public class ToastUtils {

  public static ChangeQuickRedirect quickRedirect;
  /**
   * 显示Toast
   *
   * @param message 提示信息
   */
  public static void showToast(String message) {
    if (PatchProxy.proxy(new Object[]{message}, null, quickRedirect, true, 5333).isSupported) {
      return;
    }
    ToastUtil.showToast(LaunchApplication.getContext(), message);
  }

  public static void showToast(Context context, String message) {
    if (PatchProxy.proxy(new Object[]{context, message}, null, quickRedirect, true, 5331).isSupported) {
      return;
    }
    // TextUtils.isEmpty is true for both null and an empty string, so neither reaches ToastUtil.
    if (TextUtils.isEmpty(message)) {
      return;
    }
    ToastUtil.showToast(context, message);
  }

}
