/*
 * Carries the goods data for an item: ids, buy count, several price and discount ints, VIP-free
 * flags and texts, a level array and a goods type. The fields are primitives, but most accessors
 * use boxed Integer or Long. Getters therefore always return non-null values. Setters unbox their
 * argument, so passing null throws NullPointerException.
 */
package com.learning.library.model;

import com.google.gson.annotations.SerializedName;

public class LearningGoodsInfoBean {
  @SerializedName("buy_num")
  private int mBuyNum;
  @SerializedName("display_price")
  private int mDisplayPrice;
  /**
   * The id arrives in two forms, a long under "goods_id" and a string under "goods_id_str", and
   * Gson fills each one separately. Nothing here keeps the two in sync.
   */
  @SerializedName("goods_id")
  private long mGoodsId;
  @SerializedName("goods_id_str")
  private String mGoodsIdStr = "";
  /**
   * The price fields are plain ints and are stored exactly as received; no unit conversion or
   * rounding happens in this class.
   */
  @SerializedName("price")
  private int mPrice;
  @SerializedName("vip_free_flag")
  private int mVipFreeFlag;
  @SerializedName("tt_vip_free_flag")
  private int mTtVipFreeFlag;
  @SerializedName("tt_vip_discount_price")
  private int mTtVipDiscountPrice;
  @SerializedName("tt_discount_price")
  private int mTtDiscountPrice;
  @SerializedName("tt_discount_text")
  private String mTtDiscountText = "";


  @SerializedName("display_text")
  private String mDisplayText = "";
  @SerializedName("tt_vip_free_text")
  private String mTtVipFreeText = "";

  /**
   * Unlike the string fields, this has no initializer, so it is null when the key is missing and
   * callers must check before indexing.
   */
  @SerializedName("tt_vip_free_level_list")
  private int[] mTtVipFreeLevelList;

  @SerializedName("goods_type")
  private int mGoodsType;

  public String getDisplayText() {
    return mDisplayText;
  }

  public void setDisplayText(String displayText) {
    mDisplayText = displayText;
  }

  public String getTtVipFreeText() {
    return mTtVipFreeText;
  }

  public void setTtVipFreeText(String ttVipFreeText) {
    mTtVipFreeText = ttVipFreeText;
  }

  /**
   * Returns the stored array itself, so writes into it change this bean's state.
   */
  public int[] getTtVipFreeLevelList() {
    return mTtVipFreeLevelList;
  }

  public void setTtVipFreeLevelList(int[] ttVipFreeLevelList) {
    mTtVipFreeLevelList = ttVipFreeLevelList;
  }

  /**
   * Autoboxes the primitive, so a missing "goods_id" reads as 0L rather than null.
   */
  public Long getGoodsId() {
    return mGoodsId;
  }

  /**
   * Unboxes on assignment; setGoodsId(null) throws NullPointerException.
   */
  public void setGoodsId(Long goodsId) {
    this.mGoodsId = goodsId;
  }

  public String getGoodsIdStr() {
    return mGoodsIdStr;
  }

  public void setGoodsIdStr(String goodsIdStr) {
    this.mGoodsIdStr = goodsIdStr;
  }

  public Integer getBuyNum() {
    return mBuyNum;
  }

  public void setBuyNum(Integer buyNum) {
    this.mBuyNum = buyNum;
  }

  public Integer getDisplayPrice() {
    return mDisplayPrice;
  }

  public void setDisplayPrice(Integer displayPrice) {
    this.mDisplayPrice = displayPrice;
  }

  public Integer getPrice() {
    return mPrice;
  }

  public void setPrice(Integer price) {
    this.mPrice = price;
  }

  public Integer getVipFreeFlag() {
    return mVipFreeFlag;
  }

  public void setVipFreeFlag(Integer vipFreeFlag) {
    this.mVipFreeFlag = vipFreeFlag;
  }

  public Integer getTtVipFreeFlag() {
    return mTtVipFreeFlag;
  }

  public void setTtVipFreeFlag(Integer ttVipFreeFlag) {
    this.mTtVipFreeFlag = ttVipFreeFlag;
  }

  public Integer getTtVipDiscountPrice() {
    return mTtVipDiscountPrice;
  }

  public void setTtVipDiscountPrice(Integer ttVipDiscountPrice) {
    this.mTtVipDiscountPrice = ttVipDiscountPrice;
  }

  public Integer getTtDiscountPrice() {
    return mTtDiscountPrice;
  }

  public void setTtDiscountPrice(Integer ttDiscountPrice) {
    this.mTtDiscountPrice = ttDiscountPrice;
  }

  public String getTtDiscountText() {
    return mTtDiscountText;
  }

  public void setTtDiscountText(String ttDiscountText) {
    this.mTtDiscountText = ttDiscountText;
  }

  /**
   * Returns 0 when "goods_type" was absent.
   */
  public Integer getGoodsType() {
    return mGoodsType;
  }

  public void setGoodsType(Integer goodsType) {
    this.mGoodsType = goodsType;
  }
}
