package com.bytedance.bytewebview.nativerender.component.video;

import android.content.Context;
import android.view.View;

/**
 *  VideoController 负责管理视频的控制
 */
public interface VideoControllerInterface {

  /**
   * Creates the view later passed to bind, the control methods and onViewRecycle.
   */
  View onCreateView(Context context);

  /**
   * Component 与 View 绑定，Component 将标签的属性和事件回调传递给 videoController，并由 videoController 操作具体 View.
   * @param view
   */
  void bind(View view, VideoModel videoModel, VideoCallBackInterface videoCallBackInterface);

  /**
   * Called after the component has refreshed its tag data and extra. No data is passed.
   */
  void onDataUpdate();

  /**
   * 开始播放video
   * @param view
   */
  void startVideo(View view);

  /**
   * 停止播放某一个 video
   * @param view
   */
  void stopVideo(View view);

  /**
   * 暂停播放某一个 video
   * @param view
   */
  void pauseVideo(View view);

  /**
   * Called when the component is removed from the page.
   */
  void onRemove();

  /**
   * 回收 video 的 View
   * @param view
   */
  void onViewRecycle(View view);

  /**
   * 判断视频是否可以被回收
   */
  boolean canRecycle();
}
