/*
 * Holds the attributes of a video tag. parseVideoMode reads each attribute from the tag JSON and
 * falls back to a default when it is absent. copy makes a field-by-field duplicate that includes
 * dataExtra, which parsing leaves for the caller to set.
 */
package com.bytedance.bytewebview.nativerender.component.video;

import com.bytedance.bytewebview.nativerender.ByteLog;
import com.bytedance.bytewebview.nativerender.JsonUtils;

import org.json.JSONObject;

public class VideoModel {

  private static final String TAG = "VideoModel";
  public String src;
  public String vid;
  public boolean showControls = true;
  public boolean autoplay;
  public boolean loop;
  public boolean muted = false;
  /**
   * A value of -1 means no start position was given.
   */
  public int initialTime = -1;
  public String poster;
  public String encryptToken;
  public String dataExtra;
  public boolean vertical = false;
  public String objectFit;


  public VideoModel() {

  }

  public static VideoModel parseVideoMode(JSONObject videoData) {
    VideoModel tagInfo = new VideoModel();
    // Any exception while reading is logged, and the partly filled model is still returned; fields
    // not yet read keep their declared defaults.
    try {
      //将视频的参数固化。
      tagInfo.src = JsonUtils.opt(videoData, "src", null);
      tagInfo.vid = JsonUtils.opt(videoData, "vid", null);
      tagInfo.showControls = JsonUtils.opt(videoData, "controls", true);
      tagInfo.autoplay = JsonUtils.opt(videoData, "autoplay", false);
      tagInfo.loop = JsonUtils.opt(videoData, "loop", false);
      tagInfo.muted = JsonUtils.opt(videoData, "muted", false);
      tagInfo.initialTime = JsonUtils.opt(videoData, "initialTime", -1);
      tagInfo.poster = JsonUtils.opt(videoData, "poster", null);
      tagInfo.encryptToken = JsonUtils.opt(videoData, "encrypt_token", null);
      // The read number is compared with 1: 1 gives true, while the default 0 or any other number
      // gives false.
      tagInfo.vertical = JsonUtils.opt(videoData, "vertical", 0) == 1;
      tagInfo.objectFit = JsonUtils.opt(videoData, "objectFit", "contain");
    } catch (Exception e) {
      ByteLog.eWithThrowable(TAG, "parseVideoMode", e);
    }
    return tagInfo;
  }

  /**
   * Strings are shared rather than duplicated, and each primitive is copied by value.
   */
  public VideoModel copy() {
    VideoModel tagInfo = new VideoModel();
    //将视频的参数固化。
    tagInfo.src = src;
    tagInfo.vid = vid;
    tagInfo.showControls = showControls;
    tagInfo.autoplay = autoplay;
    tagInfo.loop = loop;
    tagInfo.muted = muted;
    tagInfo.initialTime = initialTime;
    tagInfo.poster = poster;
    tagInfo.encryptToken = encryptToken;
    tagInfo.dataExtra = dataExtra;
    tagInfo.vertical = vertical;
    tagInfo.objectFit = objectFit;
    return tagInfo;
  }
}
