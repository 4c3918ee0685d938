/*
 * Describes one entry of a content item's "button_list": the label, the click URL, a purchase type
 * and a function string, all defaulting to "" when their keys are absent.
 */
package com.learning.library.model;

import com.google.gson.annotations.SerializedName;

public class LearningButtonListBean {

  /** 按钮名 */
  @SerializedName("button_text")
  private String mButtonText = "";

  /** 点击链接 */
  @SerializedName("click_url")
  private String mClickUrl = "";

  /**
   * Unlike ButtonInfo, this reads only "purchase_type", with no camelCase alternate.
   */
  @SerializedName("purchase_type")
  private String mPurchaseType = "";

  /**
   * Kept as a raw string; nothing in this class maps it to an action.
   */
  @SerializedName("button_func")
  private String mButtonFunc = "";


  public String getButtonFunc() {
    return mButtonFunc;
  }

  public void setButtonFunc(String buttonFunc) {
    mButtonFunc = buttonFunc;
  }

  public String getButtonText() {
    return mButtonText;
  }

  public void setButtonText(String buttonText) {
    mButtonText = buttonText;
  }

  public String getClickUrl() {
    return mClickUrl;
  }

  public void setClickUrl(String clickUrl) {
    mClickUrl = clickUrl;
  }

  public String getPurchaseType() {
    return mPurchaseType;
  }

  public void setPurchaseType(String purchaseType) {
    mPurchaseType = purchaseType;
  }
}
