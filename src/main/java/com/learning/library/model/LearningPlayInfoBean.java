/*
 * Describes how one video is played: main and backup URLs, several token strings, the vid, total
 * and free durations, size, a start hint and a free-reason type. Strings default to "" and numbers
 * to 0 when their keys are absent. isFree derives whether the whole video is free from the two
 * durations.
 */
package com.learning.library.model;

import com.google.gson.annotations.SerializedName;

public class LearningPlayInfoBean {

  /** 视频播放主url */
  @SerializedName("main_url")
  private String mMainUrl = "";
  /** 视频播放备用url */
  @SerializedName("backup_url")
  private String mBackupUrl = "";
  /** 播放token */
  @SerializedName("token")
  private String mToken = "";
  /**
   * This token is separate from "token" and "play_token"; each is stored independently.
   */
  @SerializedName("play_auth_token")
  private String mPlayAuthToken = "";
  /** vid */
  @SerializedName("vid")
  private String mVid = "";
  /** play_token */
  @SerializedName("play_token")
  private String mPlayToken = "";
  /** 总播放时长 */
  @SerializedName("duration")
  private float mDuration;
  /** 免费时长 */
  @SerializedName("free_duration")
  private float mFreeDuration;
  /** 视频大小 */
  @SerializedName("size")
  private long mSize;

  /**
   * 播放片头提示
   */
  @SerializedName("play_start_hint")
  private String mPlayStartHint = "";


  /**
   * 视频免费类型
   */
  @SerializedName("free_reason_type")
  private int mFreeReasonType;


  /**
   * Returns 0 when "free_reason_type" was absent; this class does not interpret the code.
   */
  public int getFreeReasonType() {
    return mFreeReasonType;
  }

  public void setFreeReasonType(int freeReasonType) {
    mFreeReasonType = freeReasonType;
  }




  public String getPlayStartHint() {
    return mPlayStartHint;
  }

  public void setPlayStartHint(String playStartHint) {
    mPlayStartHint = playStartHint;
  }

  public String getMainUrl() {
    return mMainUrl;
  }

  public void setMainUrl(String mainUrl) {
    this.mMainUrl = mainUrl;
  }

  public String getBackupUrl() {
    return mBackupUrl;
  }

  public void setBackupUrl(String backupUrl) {
    this.mBackupUrl = backupUrl;
  }

  public String getToken() {
    return mToken;
  }

  public void setToken(String token) {
    this.mToken = token;
  }

  public float getFreeDuration() {
    return mFreeDuration;
  }

  public void setFreeDuration(float freeDuration) {
    this.mFreeDuration = freeDuration;
  }

  public float getDuration() {
    return mDuration;
  }

  public void setDuration(float duration) {
    this.mDuration = duration;
  }

  public long getSize() {
    return mSize;
  }

  public void setSize(long size) {
    this.mSize = size;
  }

  public String getPlayAuthToken() {
    return mPlayAuthToken;
  }

  public void setPlayAuthToken(String playAuthToken) {
    this.mPlayAuthToken = playAuthToken;
  }

  public String getVid() {
    return mVid;
  }

  public void setVid(String vid) {
    this.mVid = vid;
  }

  public String getPlayToken() {
    return mPlayToken;
  }

  public void setPlayToken(String playToken) {
    this.mPlayToken = playToken;
  }

  /**
   * True when the free part covers the whole video. With duration 120 and free_duration 120, the
   * result is true; with free_duration 30, it is false. When both keys are absent, both values are
   * 0, so the result is true.
   */
  public boolean isFree() {
    return mFreeDuration >= mDuration;
  }
}
