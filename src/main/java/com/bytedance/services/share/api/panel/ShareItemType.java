/*
 * Share channels that can appear on the panel, each mapped to two different platform strings. Some
 * channels use the same string in both mappings, such as "qq", but others differ: WX_TIMELINE
 * gives "weixin_moments" or "pyq", WX gives "weixin" or "wx", and COPY_LINK gives "copy_link" or
 * "copy". A channel without a matching case gets an empty string. This is true of TEXT, ALIPAY and
 * ALIPAY_SHQ in both methods.
 */
package com.bytedance.services.share.api.panel;

/**
 * 面板Item类型：分享渠道项
 */
public enum ShareItemType implements PanelItemType {
  WX_TIMELINE, //微信朋友圈
  WX,          //微信好友
  QQ,           //手机QQ
  QZONE,        //QQ空间
  @Deprecated MESSAGE,    //短信
  @Deprecated MAIL,       //邮件
  SYSTEM,        //系统分享
  @Deprecated TEXT,       //复制文字
  COPY_LINK,     //复制链接
  ALIPAY,        //支付宝
  ALIPAY_SHQ,    //支付宝生活圈
  DINGDING,      //钉钉分享
  WEITOUTIAO,    //微头条
  ROCKET,        //Rocket
  MAYA,          //Maya
  ;

  /**
   * This is the name used for share events. Unlike getPlatform, it also covers MESSAGE and MAIL.
   */
  public String toEventPlatform() {
    String platform = "";
    switch (this) {
      case WX_TIMELINE:
        platform = "weixin_moments";
        break;
      case WX:
        platform = "weixin";
        break;
      case QQ:
        platform = "qq";
        break;
      case QZONE:
        platform = "qzone";
        break;
      case DINGDING:
        platform = "dingding";
        break;
      case COPY_LINK:
        platform = "copy_link";
        break;
      // MESSAGE and MAIL are deprecated, but they still map to "sms" and "email" here.
      case MESSAGE:
        platform = "sms";
        break;
      case MAIL:
        platform = "email";
        break;
      case SYSTEM:
        platform = "system";
        break;
      case ROCKET:
        platform = "rocket";
        break;
      case MAYA:
        platform = "maya";
        break;
      case WEITOUTIAO:
        platform = "weitoutiao";
        break;
    }
    // A constant that matches no case returns the initial empty string, never null.
    return platform;
  }

  /**
   * This is the short platform name. MESSAGE and MAIL have no case here, so for them it returns
   * "".
   */
  public String getPlatform() {
    String platform = "";
    switch (this) {
      case WX_TIMELINE:
        platform = "pyq";
        break;
      case WX:
        platform = "wx";
        break;
      case QQ:
        platform = "qq";
        break;
      case QZONE:
        platform = "qzone";
        break;
      case DINGDING:
        platform = "dingding";
        break;
      case COPY_LINK:
        platform = "copy";
        break;
      case SYSTEM:
        platform = "system";
        break;
      case ROCKET:
        platform = "rocket";
        break;
      case MAYA:
        platform = "maya";
        break;
      case WEITOUTIAO:
        platform = "weitoutiao";
        break;
    }
    // For example, ALIPAY matches no case and returns "", so callers cannot tell it apart from the
    // other unmapped channels by this value.
    return platform;
  }
}
