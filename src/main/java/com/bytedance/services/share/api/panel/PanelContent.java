/*
 * Plain mutable holder for everything a share panel needs: the host activity, panel type, the
 * listeners and callbacks, the share model builder, display options and up to three rows of items.
 * Its fields are public and are usually filled through PanelContentBuilder. isActivityFullScreen
 * reads the activity's window to decide whether the panel is shown over a full-screen activity.
 */
package com.bytedance.services.share.api.panel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bytedance.services.share.api.BaseShareModelBuilder;
import com.bytedance.services.share.api.IPanelFontSize;
import com.bytedance.services.share.api.ShareEventCallback;
import com.bytedance.services.share.impl.listener.OnPanelActionCallback;
import com.ss.android.image.Image;

import java.util.List;

/**
 * 分享面板内容
 */
public class PanelContent {
  /**
   * Must be set before isActivityFullScreen is called, because that method dereferences it
   * directly.
   */
  public Activity activity;

  //====================面板样式====================
  public int panelType;  //面板类型

  //====================回调====================
  public OnPanelActionCallback onPanelActionCallback;    //面板Item的点击回调
  public OnPanelCloseListener onPanelCloseListener;      //面板关闭监听
  public OnPanelShowListener onPanelShowListener;        //面板显示监听
  public ShareEventCallback eventCallback;               //分享事件回调

  //分享内容构造器
  public BaseShareModelBuilder shareModelBuilder;

  public IPanelFontSize panelFontSize;   //面板字体大小

  public String cancelText;    //取消按钮显示文本
  public boolean isShareBoardRepostUp;   //分享面板转发区是否在上方
  public Image bannerAdImageUrl;         //Banner广告的图片
  /**
   * This is the only field with a non-default start value, so Rocket sharing stays on unless it is
   * turned off explicitly.
   */
  public boolean canShareToRocket = true;       //是否能分享到Rocket
  public String shareOutTvStr;           //分享出去的文本

  /**
   * Each row list stays null until it is assigned, so readers of line1, line2 and line3 must
   * handle null.
   */
  public List<IPanelItem> line1; //====================面板条目第1行====================
  public List<IPanelItem> line2; //====================面板条目第2行====================
  public List<IPanelItem> line3; //====================面板条目第3行====================

  //====================repost view====================
  public LinearLayout repostLayout;

  //判断activity是否是全屏属性
  @SuppressLint("InlinedApi")
  public boolean isActivityFullScreen() {
    // The first check uses the window's FLAG_FULLSCREEN bit, compared against the whole flag
    // value.
    boolean isFullScreenMode = (activity.getWindow().getAttributes().flags & WindowManager
        .LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;

    View decorView = activity.getWindow().getDecorView();
    // The decor view flags are checked only when the window flag is not set, a decor view exists,
    // and the device runs API 16 (JELLY_BEAN) or higher.
    if (!isFullScreenMode && decorView != null && Build.VERSION.SDK_INT >= Build
        .VERSION_CODES.JELLY_BEAN) {
      // Either of the two system UI bits is enough. For example, a layout that only sets
      // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN still counts as full screen here.
      isFullScreenMode = (decorView.getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) != 0;
    }
    return isFullScreenMode;
  }
}
