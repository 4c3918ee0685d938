/*
 * Wraps the activity_login layout in the same way. inflate creates the tree without attaching and
 * optionally adds it to the parent, then bind collects eight views by id, among them a CheckBox, a
 * login Button, a MagicIndicator and a ViewPager2, and keeps the top view as a LinearLayout. Each
 * static method returns the PatchProxy.proxy result instead of running its body when that result
 * reports isSupported. Lookups run in field order and stop at the first missing id with a
 * NullPointerException naming that field, so bind never returns a partial binding.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import magicindicator.MagicIndicator;

public final class LoginBinding {
   /**
    * Shared by inflate and bind as the redirect argument to PatchProxy.proxy.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   private final LinearLayout rootView;

   public final CheckBox checkbox;

   public final FrameLayout checkboxContainer;

   public final LinearLayout llPrivate;

   public final Button loginButton;

   public final MagicIndicator tabLayout;

   public final TextView tvAgreement;

   public final TextView tvTopLogin;

   public final ViewPager2 viewPager;

   private LoginBinding(LinearLayout rootView, CheckBox checkbox, FrameLayout checkboxContainer,
            LinearLayout llPrivate, Button loginButton, MagicIndicator tabLayout,
            TextView tvAgreement, TextView tvTopLogin, ViewPager2 viewPager) {
      this.rootView = rootView;
      this.checkbox = checkbox;
      this.checkboxContainer = checkboxContainer;
      this.llPrivate = llPrivate;
      this.loginButton = loginButton;
      this.tabLayout = tabLayout;
      this.tvAgreement = tvAgreement;
      this.tvTopLogin = tvTopLogin;
      this.viewPager = viewPager;
   }

   /**
    * Returns the top view given to bind, as a LinearLayout; after inflate it is the layout itself
    * and never the parent passed as root.
    */
   public LinearLayout getRootView() {
      return rootView;
   }

   public static LoginBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, attachToRoot ? (byte)1 : (byte)0}, null, changeQuickRedirect, true, 2987);
      if(proxyResult.isSupported) {
         return (LoginBinding)proxyResult.result;
      }
      // attachToRoot is false here so that inflate hands back the layout's top view. When root is
      // non-null it still supplies layout params, and root.addView below requires a non-null root
      // when attachToRoot is true.
      View view = inflater.inflate(R.layout.activity_login, root, false);
      if(attachToRoot) {
         root.addView(view);
      }
      return bind(view);
   }

   public static LoginBinding bind(View rootView) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2988);
      if(proxyResult.isSupported) {
         return (LoginBinding)proxyResult.result;
      }
      // This id is taken from com.ss.thor.R, while every other id in this method uses
      // com.bytedance.ad.crm.R.
      CheckBox checkbox = rootView.findViewById(com.ss.thor.R.id.checkbox);
      if (checkbox == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("checkbox"));
      }

      FrameLayout checkboxContainer = rootView.findViewById(R.id.checkbox_container);
      if (checkboxContainer == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("checkboxContainer"));
      }

      LinearLayout llPrivate = rootView.findViewById(R.id.ll_private);
      if (llPrivate == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("llPrivate"));
      }

      Button loginButton = rootView.findViewById(R.id.login_button);
      if (loginButton == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("loginButton"));
      }

      MagicIndicator tabLayout = rootView.findViewById(R.id.tab_layout);
      if (tabLayout == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tabLayout"));
      }

      TextView tvAgreement = rootView.findViewById(R.id.tv_agreement);
      if (tvAgreement == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tvAgreement"));
      }

      TextView tvTopLogin = rootView.findViewById(R.id.tv_top_login);
      if (tvTopLogin == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tvTopLogin"));
      }

      ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("viewPager"));
      }

      // A top view that is not a LinearLayout makes this cast throw ClassCastException.
      return new LoginBinding((LinearLayout) rootView, checkbox, checkboxContainer, llPrivate,
              loginButton, tabLayout, tvAgreement, tvTopLogin, viewPager);
   }
}
