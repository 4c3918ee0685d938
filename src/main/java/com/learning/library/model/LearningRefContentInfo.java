/*
 * Describes the content item a video belongs to: ids, type, URL, title, thumbnails, an end-of-play
 * hint, a promised item count and a list of buttons. Nested objects and the list start non-null,
 * so a missing key leaves an empty bean or list. getContentTypeStr turns the numeric type into a
 * label.
 */
package com.learning.library.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LearningRefContentInfo {

  @SerializedName("content_id")
  private long mContentId;
  @SerializedName("content_id_str")
  private String mContentIdStr = "";
  @SerializedName("content_type")
  private int mContentType;
  @SerializedName("content_url")
  private String mContentUrl = "";
  @SerializedName("title")
  private String mTitle = "";
  /**
   * Starts as an empty thumbnail bean, so getThumbUri().getCover() is "" rather than throwing when
   * "thumb_uri" is absent.
   */
  @SerializedName("thumb_uri") private LearningThumbUriBean mThumbUri  = new LearningThumbUriBean();

  /**
   * 整套播放结束模块文案
   */
  @SerializedName("play_over_hint")
  private String mPlayOverHint = "";



  /**
   * Stays 0 when absent, and getPromiseItemCount then returns 0 rather than null.
   */
  @SerializedName("promise_item_count")
  private int mPromiseItemCount;

  /**
   * 按钮列表
   */
  @SerializedName("button_list")
  private List<LearningButtonListBean> mButtonList = new ArrayList<>();

  /**
   * Returns the live list, so callers that add or remove entries change this object's state.
   */
  public List<LearningButtonListBean> getButtonList() {
    return mButtonList;
  }

  public void setButtonList(List<LearningButtonListBean> buttonList) {
    mButtonList = buttonList;
  }

  public Long getContentId() {
    return mContentId;
  }

  /**
   * Unboxes on assignment; passing null throws NullPointerException.
   */
  public void setContentId(Long contentId) {
    this.mContentId = contentId;
  }

  public String getContentIdStr() {
    return mContentIdStr;
  }

  public void setContentIdStr(String contentIdStr) {
    this.mContentIdStr = contentIdStr;
  }

  public Integer getContentType() {
    return mContentType;
  }

  public void setContentType(Integer contentType) {
    this.mContentType = contentType;
  }

  public String getContentUrl() {
    return mContentUrl;
  }

  public void setContentUrl(String contentUrl) {
    this.mContentUrl = contentUrl;
  }

  public String getPlayOverHint() {
    return mPlayOverHint;
  }

  public void setPlayOverHint(String playOverHint) {
    mPlayOverHint = playOverHint;
  }

  public Integer getPromiseItemCount() {
    return mPromiseItemCount;
  }

  public void setPromiseItemCount(Integer promiseItemCount) {
    this.mPromiseItemCount = promiseItemCount;
  }



  public String getTitle() {
    return mTitle;
  }

  public void setTitle(String title) {
    this.mTitle = title;
  }

  public LearningThumbUriBean getThumbUri() {
    return mThumbUri;
  }

  public void setThumbUri(LearningThumbUriBean thumbUri) {
    mThumbUri = thumbUri;
  }

  /**
   * Maps 1 to "album", 2 to "book" and 3 to "audio_book". Any other value returns "", including 0
   * from a missing "content_type".
   */
  public String getContentTypeStr() {
    if (mContentType == 1) {
      return "album";
    } else if (mContentType == 2) {
      return "book";
    } else if (mContentType == 3) {
      return "audio_book";
    }

    return "";
  }
}
