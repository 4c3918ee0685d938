/*
 * Sets up a PopupWindow with the bg_white_bottom_corner_16 background. It fills the width and
 * wraps its height unless isFullScreen says otherwise. It takes focus and accepts touches outside
 * itself.
 */
package com.bytedance.ad.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class BasePopupWindow extends PopupWindow {

  public static ChangeQuickRedirect quickRedirect;
  protected final Context context;

  public BasePopupWindow(Context context) {
    super(context);
    this.context = context;
    setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_bottom_corner_16));
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // isFullScreen is called from the constructor, so a subclass override runs before that
    // subclass's fields are initialized and must not rely on them.
    if (!isFullScreen()) {
      setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    setTouchable(true);
    setFocusable(true);
    setOutsideTouchable(true);
  }

  public void setContent(View contentView) {
    if (PatchProxy.proxy(new Object[]{contentView}, this, quickRedirect, false, 5239).isSupported) {
      return;
    }
    setContentView(contentView);
  }

  public boolean isFullScreen() {
    return false;
  }

}
