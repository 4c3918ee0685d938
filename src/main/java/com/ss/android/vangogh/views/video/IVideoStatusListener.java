package com.ss.android.vangogh.views.video;

/**
 * 视频播放状态监听接口
 */
public interface IVideoStatusListener {

  /**
   * 视频释放
   */
  void onRelease();

  /**
   * 播放完成
   */
  void onComplete();

  /**
   * 开始播放
   */
  void onPlay();

  /**
   * 重播
   */
  void onReplay();

  /**
   * 暂停
   */
  void onPause();

  /**
   * 视频播放进度
   *
   * @param progress 进度
   * @param duration 总时长
   */
  void onProgress(long progress, long duration);
}
