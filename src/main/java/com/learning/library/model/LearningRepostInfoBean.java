/*
 * Holds repost data read from "repost_info": an id with its id type, a repost type, a cover URL
 * and a title. Numbers default to 0 and strings to "" when their keys are absent.
 */
package com.learning.library.model;

import com.google.gson.annotations.SerializedName;

public class LearningRepostInfoBean {

  @SerializedName("fw_id")
  private long mFwId;
  @SerializedName("fw_id_type")
  private int mFwIdType;
  @SerializedName("repost_type")
  private int mRepostType;
  @SerializedName("cover_url")
  private String mCoverUrl = "";
  @SerializedName("title")
  private String mTitle = "";

  /**
   * The getter boxes the primitive, so it is never null. The matching setters unbox, so they throw
   * NullPointerException on a null argument.
   */
  public Long getFwId() {
    return mFwId;
  }

  public void setFwId(Long fwId) {
    this.mFwId = fwId;
  }

  public Integer getFwIdType() {
    return mFwIdType;
  }

  public void setFwIdType(Integer fwIdType) {
    this.mFwIdType = fwIdType;
  }

  public Integer getRepostType() {
    return mRepostType;
  }

  public void setRepostType(Integer repostType) {
    this.mRepostType = repostType;
  }

  public String getCoverUrl() {
    return mCoverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.mCoverUrl = coverUrl;
  }

  public String getTitle() {
    return mTitle;
  }

  public void setTitle(String title) {
    this.mTitle = title;
  }
}
