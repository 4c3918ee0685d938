/*
 * Provides the view for the Video tag and sets it up in three steps. createViewInstance creates a
 * VideoView with a fixed id. parseContent reads the tag's JSON text into the view's video data and
 * play mode. onFinishStyleInterprete then hands a previously set init service to the view once
 * style interpretation ends, and drops the service afterwards.
 */
package com.ss.android.vangogh.views.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.android.vangogh.R;
import com.ss.android.vangogh.uimanager.BaseContentViewManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放视图管理器
 *
 */
public class VanGoghVideoViewManager extends BaseContentViewManager<VideoView> {
  //播放模式
  private static final String KEY_PLAY_MODE = "play_mode";

  private IVangoghVideoInitService mVangoghVideoInitService;

  @Override
  public VideoView createViewInstance(Context context) {
    VideoView videoView = new VideoView(context);
    videoView.setId(R.id.vangogh_video_view);
    return videoView;
  }

  @Override
  protected void parseContent(VideoView root, String text) {
    // Null or empty text leaves the view's data and play mode as they were.
    if (TextUtils.isEmpty(text)) {
      return;
    }
    try {
      JSONObject videoJson = new JSONObject(text);
      //赋值json
      root.setVideoData(videoJson);
      //赋值播放模式
      int playMode = 0;
      // When play_mode is absent the mode is 0, so autoplay, replay and detail play are all off.
      // The data is stored before this read, so a non-integer play_mode throws after setVideoData.
      // The mode then keeps its earlier value, and the exception is swallowed.
      if (videoJson.has(KEY_PLAY_MODE)) {
        playMode = videoJson.getInt(KEY_PLAY_MODE);
      }
      root.setPlayMode(playMode);
    } catch (JSONException e) {
    }
  }

  /**
   * 设置需要在渲染结束后才可以初始化Video的VangoghVideoInitService
   */
  public void setVangoghVideoInitService(IVangoghVideoInitService vangoghVideoInitService) {
    this.mVangoghVideoInitService = vangoghVideoInitService;
  }


  @Override
  public void onFinishStyleInterprete(@NonNull VideoView view) {
    super.onFinishStyleInterprete(view);
    // The service must be set before style interpretation finishes. The first view to finish uses
    // it, and clearing it means a later view is not initialised unless the service is set again.
    if (mVangoghVideoInitService != null) {
      view.initVideo(mVangoghVideoInitService);
      mVangoghVideoInitService = null;
    }
  }

  @Override
  public String getTagName() {
    return "Video";
  }

  @Override
  public boolean canReuseView() {
    // Every Video tag gets a freshly created VideoView instead of a reused one.
    return false;
  }

  @Override
  public int getDefaultLayoutHeight() {
    return -2;
  }
}
