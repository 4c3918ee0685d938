/*
 * PanelItemType is a marker type that item type enums implement, so panel items and click
 * callbacks can carry either a feature type or a share channel. The deprecated Feature enum builds
 * every constant with zeros, so every id starts at 0 and every string starts empty. Its fields are
 * public and not final. Each constant exists once per process, so a value written on one constant,
 * such as FAVOR.mStatus, is seen by all code that uses it.
 */
package com.bytedance.services.share.api.panel;

/**
 * 分享面板的外露Type：面板Item Type
 */
public interface PanelItemType {
  /**
   * 面板Item类型：具体功能项
   */
  @Deprecated
  enum Feature implements PanelItemType {
    VIEW_PGC(0, 0, 0),
    FAVOR(0, 0, 0),
    NIGHT_THEME(0, 0, 0),
    DISPLAY_SETTING(0, 0, 0),
    REPORT(0, 0, 0),
    SPREAD(0, 0, 0),
    ASK_BAN_COMMENT(0, 0, 0),
    ASK_ALLOW_COMMENT(0, 0, 0),
    ASK_DELETE_ANSWER(0, 0, 0),
    ASK_MORE(0, 0, 0),
    FOLLOW(0, 0, 0),
    UN_FOLLOW(0, 0, 0),
    BLACK_USER(0, 0, 0),
    UNBLACK_USER(0, 0, 0),
    DELETE_SELF_POST(0, 0, 0),
    THREAD_SET_RATE(0, 0, 0),
    THREAD_CANCEL_RATE(0, 0, 0),
    THREAD_SET_STAR(0, 0, 0),
    THREAD_CANCEL_STAR(0, 0, 0),
    THREAD_SET_TOP(0, 0, 0),
    THREAD_CANCEL_TOP(0, 0, 0),
    THREAD_DELETE(0, 0, 0),
    DIGDOWN(0, 0, 0),
    DIGUP(0, 0, 0),
    DISLIKE(0, 0, 0),
    FOLLOW_PGC(0, 0, 0),
    EDIT(0, 0, 0),
    TOUTIAOQUAN(0, 0, 0),
    RECOMMEND_GOODS(0, 0, 0),
    DOWNLOAD(0, 0, 0),
    SAVE_IMAGE(0, 0, 0),
    QR_CODE(0, 0, 0),
    SYSTEMSHARE(0, 0, 0),
    ARTICELE_INFO(0, 0, 0),
    AUTHOR_INFO(0, 0, 0),
    AD_INFO(0, 0, 0);

    //显示文字的id
    public int mTextResId = 0;
    //显示图标的resId
    public int mIconResId = 0;
    /**
     * Like the other ids, this is 0 for every constant, because every constructor call passes
     * zeros.
     */
    public int mItemId = 0;
    //显示图标的url
    public String mIconUrl = "";

    //功能项当前的是否选中状态
    public boolean mStatus = false;

    //直接显示文本
    public String mTextStr = "";

    /**
     * Assigning mStatus and mIconUrl again here only repeats their field initializers, and it
     * leaves mTextStr at its initializer value of an empty string.
     */
    Feature(int textResId, int iconResId, int itemId) {
      mTextResId = textResId;
      mIconResId = iconResId;
      mItemId = itemId;
      mStatus = false;
      mIconUrl = "";
    }
  }
}
