/*
 * Top-level payload for a video's play info. Gson maps it into playback data, content, goods and
 * repost beans, an optional guide bar, a related-webview URL, and public ad and AB fields. Most
 * nested objects start non-null. The guide bar has no default, so callers must null-check it.
 * Parent info is built lazily: on first access it is parsed from the detail_related_webview URL
 * through LearningParentInfo.
 */
package com.learning.library.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class LearningVideoPlayInfoResponse {

  /** 播放信息 */
  @SerializedName("play_info")
  private LearningPlayInfoBean mPlayInfo = new LearningPlayInfoBean();

  /**
   * 父级展示信息中提取出的数据
   */
  private LearningParentInfo mParentInfo;

  /**
   * Left null when "guide_bar_info" is absent. This differs from the neighbouring fields, which
   * start with empty objects.
   */
  @SerializedName("guide_bar_info")
  @Nullable
  private LearningBottomGuideBarModel mBottomGuideBarModel;

  /**
   * This string is the URL that getParentInfo parses for its "learning_extra" query value.
   */
  @SerializedName("detail_related_webview")
  private String mDetailRelatedWebView = "";

  /** 课程信息 */
  @SerializedName("ref_content_info")
  private LearningRefContentInfo mRefContentInfo = new LearningRefContentInfo();

  /** 商品信息 */
  @SerializedName("goods_info")
  private LearningGoodsInfoBean mGoodsInfo = new LearningGoodsInfoBean();

  @SerializedName("repost_info")
  private LearningRepostInfoBean mRepostInfo = new LearningRepostInfoBean();


  /**
   * 广告信息
   */
  @SerializedName("ad_info")
  public LearningAdInfo mLearningAdInfo = new LearningAdInfo();


  /**
   * AB实验数据
   */
  @SerializedName("ab_data")
  public LearningVideoABInfo learningVideoABInfo = new LearningVideoABInfo();

  /**
   * The first call parses the current URL and caches the result, so changing the URL afterwards
   * does not refresh it. Calling setParentInfo(null) forces a fresh parse on the next call. The
   * result is never null: an empty URL yields an instance whose fields are all null.
   */
  public LearningParentInfo getParentInfo() {
    if (mParentInfo == null) {
      mParentInfo = LearningParentInfo.parseFromUrl(mDetailRelatedWebView);
    }

    return mParentInfo;
  }

  /**
   * Replaces the cached value; a non-null value here stops getParentInfo from parsing the URL.
   */
  public void setParentInfo(LearningParentInfo mParentInfo) {
    this.mParentInfo = mParentInfo;
  }

  public LearningPlayInfoBean getPlayInfo() {
    return mPlayInfo;
  }

  @Nullable
  public LearningBottomGuideBarModel getBottomGuideBarModel() {
    return mBottomGuideBarModel;
  }

  public void setBottomGuideBarModel(LearningBottomGuideBarModel bottomGuideBarModel) {
    mBottomGuideBarModel = bottomGuideBarModel;
  }

  public void setPlayInfo(LearningPlayInfoBean playInfo) {
    this.mPlayInfo = playInfo;
  }

  /**
   * Returns whatever Gson stored: "" when the key is missing, or null if the JSON held an explicit
   * null.
   */
  public String getDetailRelatedWebview() {
    return mDetailRelatedWebView;
  }

  public void setDetailRelatedWebview(String DetailRelatedWebview) {
    this.mDetailRelatedWebView = DetailRelatedWebview;
  }

  public LearningRefContentInfo getRefContentInfo() {
    return mRefContentInfo;
  }

  public void setRefContentInfo(LearningRefContentInfo refContentInfo) {
    this.mRefContentInfo = refContentInfo;
  }

  public LearningGoodsInfoBean getGoodsInfo() {
    return mGoodsInfo;
  }

  public void setGoodsInfo(LearningGoodsInfoBean GoodsInfo) {
    this.mGoodsInfo = GoodsInfo;
  }

  public LearningRepostInfoBean getRepostInfo() {
    return mRepostInfo;
  }

  public void setRepostInfo(LearningRepostInfoBean RepostInfo) {
    this.mRepostInfo = RepostInfo;
  }


}
