/*
 * Wraps the activity_message_setting layout, whose top view is a ScrollView. inflate creates it
 * unattached and passes it to bind, which collects ten child views by id: three ListLineView rows
 * plus image, text and layout views. Both static methods first call PatchProxy.proxy with the
 * shared redirect and return its result when isSupported is set. Any missing id makes bind throw a
 * NullPointerException before construction, so each field of a binding it builds is non-null.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.ListLineView;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class MessageSettingBinding {
   /**
    * Redirect handed to PatchProxy.proxy by inflate and bind.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * The ScrollView that bind received; it is what getRootView returns.
    */
   private final ScrollView rootView;

   public final ImageView ivGoBind;

   public final ListLineView linePushConfig;

   public final ListLineView lineSound;

   public final ListLineView lineVibrator;

   public final LinearLayout llCustomSetting;

   public final RelativeLayout rlWechat;

   /**
    * Holds the child with id root_view; it is named rootView2 because rootView already holds the
    * ScrollView top view.
    */
   public final LinearLayout rootView2;

   public final TextView tvGoBind;

   public final TextView tvMessageTips;

   public final TextView tvWechatDesc;

   private MessageSettingBinding(ScrollView rootView, ImageView ivGoBind,
            ListLineView linePushConfig, ListLineView lineSound, ListLineView lineVibrator,
            LinearLayout llCustomSetting, RelativeLayout rlWechat, LinearLayout rootView2,
            TextView tvGoBind, TextView tvMessageTips, TextView tvWechatDesc) {
      this.rootView = rootView;
      this.ivGoBind = ivGoBind;
      this.linePushConfig = linePushConfig;
      this.lineSound = lineSound;
      this.lineVibrator = lineVibrator;
      this.llCustomSetting = llCustomSetting;
      this.rlWechat = rlWechat;
      this.rootView2 = rootView2;
      this.tvGoBind = tvGoBind;
      this.tvMessageTips = tvMessageTips;
      this.tvWechatDesc = tvWechatDesc;
   }

   public ScrollView getRootView() {
      return rootView;
   }

   public static MessageSettingBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
      // The boolean argument is sent as a byte, 1 or 0, in the proxy's argument array.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, attachToRoot ? (byte)1 : (byte)0}, null, changeQuickRedirect, true, 2994);
      if(proxyResult.isSupported) {
         return (MessageSettingBinding)proxyResult.result;
      }
      // Inflating with attach false returns this layout's ScrollView instead of the parent. The
      // manual addView below then needs a non-null root whenever attachToRoot is true.
      View view = inflater.inflate(R.layout.activity_message_setting, root, false);
      if(attachToRoot) {
         root.addView(view);
      }
      return bind(view);
   }

   /**
    * Lookups run in the same order as the fields, so when several ids are missing the message
    * names the first of them.
    */
   public static MessageSettingBinding bind(View rootView) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2992);
      if(proxyResult.isSupported) {
         return (MessageSettingBinding)proxyResult.result;
      }
      ImageView ivGoBind = rootView.findViewById(R.id.iv_go_bind);
      if (ivGoBind == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("ivGoBind"));
      }

      ListLineView linePushConfig = rootView.findViewById(R.id.line_push_config);
      if (linePushConfig == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("linePushConfig"));
      }

      ListLineView lineSound = rootView.findViewById(R.id.line_sound);
      if (lineSound == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("lineSound"));
      }

      ListLineView lineVibrator = rootView.findViewById(R.id.line_vibrator);
      if (lineVibrator == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("lineVibrator"));
      }

      LinearLayout llCustomSetting = rootView.findViewById(R.id.ll_custom_setting);
      if (llCustomSetting == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("llCustomSetting"));
      }

      RelativeLayout rlWechat = rootView.findViewById(R.id.rl_wechat);
      if (rlWechat == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("rlWechat"));
      }

      // The error message for this lookup uses the name rootView, matching the id root_view, not
      // the field name rootView2.
      LinearLayout rootView2 = rootView.findViewById(R.id.root_view);
      if (rootView2 == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("rootView"));
      }

      TextView tvGoBind = rootView.findViewById(R.id.tv_go_bind);
      if (tvGoBind == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tvGoBind"));
      }

      TextView tvMessageTips = rootView.findViewById(R.id.tv_message_tips);
      if (tvMessageTips == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tvMessageTips"));
      }

      TextView tvWechatDesc = rootView.findViewById(R.id.tv_wechat_desc);
      if (tvWechatDesc == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tvWechatDesc"));
      }

      // The arguments must follow the constructor's parameter order exactly, because several
      // neighbours share a type and a swap would still compile. The cast throws ClassCastException
      // if the top view is not a ScrollView.
      return new MessageSettingBinding((ScrollView) rootView, ivGoBind, linePushConfig, lineSound,
              lineVibrator, llCustomSetting, rlWechat, rootView2, tvGoBind, tvMessageTips,
              tvWechatDesc);
   }
}
