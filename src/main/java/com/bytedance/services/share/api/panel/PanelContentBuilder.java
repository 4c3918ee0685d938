/*
 * Fluent builder for PanelContent. The constructor creates one PanelContent and stores the
 * activity in it. Each with method writes exactly one field and returns the builder, so calls can
 * be chained in any order, and a later call to the same method replaces the earlier value. build
 * hands back that same instance and does not copy it, so builder calls made after build still
 * change the object already returned. Fields never set keep their defaults: null, false, zero, or
 * true for canShareToRocket.
 */
package com.bytedance.services.share.api.panel;

import android.app.Activity;
import android.widget.LinearLayout;

import com.bytedance.services.share.api.BaseShareModelBuilder;
import com.bytedance.services.share.api.IPanelFontSize;
import com.bytedance.services.share.api.ShareEventCallback;
import com.bytedance.services.share.impl.listener.OnPanelActionCallback;
import com.ss.android.image.Image;

import java.util.Arrays;
import java.util.List;

/**
 * 分享面板内容构造器
 */
public class PanelContentBuilder {

  /**
   * This is the single instance that every setter writes to and that build returns.
   */
  private PanelContent panelContent;

  //PanelContent构造器：只需要传入一个Activity
  public PanelContentBuilder(Activity activity) {
    panelContent = new PanelContent();
    panelContent.activity = activity;
  }

  public PanelContentBuilder withPanelType(int panelType) {
    panelContent.panelType = panelType;
    return this;
  }

  public PanelContentBuilder withPanelCloseListener(OnPanelCloseListener panelCloseListener) {
    panelContent.onPanelCloseListener = panelCloseListener;
    return this;
  }

  public PanelContentBuilder withPanelShowListener(OnPanelShowListener panelShowListener) {
    panelContent.onPanelShowListener = panelShowListener;
    return this;
  }

  public PanelContentBuilder withPanelActionCallback(OnPanelActionCallback panelActionCallback) {
    panelContent.onPanelActionCallback = panelActionCallback;
    return this;
  }

  public PanelContentBuilder withShareContentBuilder(BaseShareModelBuilder shareModelBuilder) {
    panelContent.shareModelBuilder = shareModelBuilder;
    return this;
  }

  public PanelContentBuilder withCancelBtnText(String cancelStr) {
    panelContent.cancelText = cancelStr;
    return this;
  }

  //分享板第1行显示的按钮
  public PanelContentBuilder withLine1(List<IPanelItem> line1) {
    // The caller's list is stored by reference, so any later change the caller makes to it shows
    // up in the panel content.
    panelContent.line1 = line1;
    return this;
  }

  public PanelContentBuilder withLine1(IPanelItem... line1) {
    // Arrays.asList gives a fixed-size list backed by the varargs array. Adding to it or removing
    // from it throws UnsupportedOperationException, and passing no items stores an empty list
    // rather than null.
    panelContent.line1 = Arrays.asList(line1);
    return this;
  }

  //分享板第2行显示的按钮
  public PanelContentBuilder withLine2(List<IPanelItem> line2) {
    panelContent.line2 = line2;
    return this;
  }

  public PanelContentBuilder withLine2(IPanelItem... line2) {
    panelContent.line2 = Arrays.asList(line2);
    return this;
  }

  public PanelContentBuilder withEventCallback(ShareEventCallback eventCallback) {
    panelContent.eventCallback = eventCallback;
    return this;
  }

  public PanelContentBuilder withFontSize(IPanelFontSize panelFontSize) {
    panelContent.panelFontSize = panelFontSize;
    return this;
  }

  public PanelContentBuilder withRepostLayout(LinearLayout repostLayout) {
    panelContent.repostLayout = repostLayout;
    return this;
  }

  /**
   * The parameter shareTargetTv is stored in the field shareOutTvStr.
   */
  public PanelContentBuilder withShareOutTvStr(String shareTargetTv) {
    panelContent.shareOutTvStr = shareTargetTv;
    return this;
  }

  public PanelContentBuilder withShareBoardRepostUp(boolean isShareBoardRepostUp) {
    panelContent.isShareBoardRepostUp = isShareBoardRepostUp;
    return this;
  }

  public PanelContentBuilder withShareBannerAd(Image bannerAdImageUrl) {
    panelContent.bannerAdImageUrl = bannerAdImageUrl;
    return this;
  }

  /**
   * If this is never called, the value stays true from the PanelContent field initializer.
   */
  public PanelContentBuilder withShareToRocket(boolean canShareToRocket) {
    panelContent.canShareToRocket = canShareToRocket;
    return this;
  }

  /**
   * Calling build twice returns the same object both times, so changes made between the two calls
   * affect both results.
   */
  public PanelContent build() {
    return panelContent;
  }
}
