package com.ss.android.vangogh.views.video;

/**
 * 视频播放控制器
 */
public interface IVideoController {
  /**
   * 播放
   */
  void play();

  /**
   * 暂停
   */
  void pause();

  /**
   * 停止
   */
  void stop();

  /**
   * 静音
   */
  void mute();

  /**
   * 取消静音
   */
  void vocal();

  /**
   * 设置音量
   */
  void setVolume(double volume);

  /**
   * 进入全屏
   */
  void enterFullScreen();

  /**
   * 恢复到非全屏
   */
  void exitFullScreen();

  /**
   * 释放资源
   */
  void release();

}
