/*
 * Wraps the activity_mis_user_info layout, a LinearLayout holding a UniversalButton and six
 * TextViews. inflate creates it unattached and passes its top view to bind, which finds each child
 * by id and stores it in a final field. Both static methods return the PatchProxy.proxy result in
 * place of their bodies when it reports isSupported. Each lookup is checked in field order, and
 * the first missing id throws a NullPointerException naming it.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.deliver.universal.ui.button.UniversalButton;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class MisUserInfoBinding {
   /**
    * Shared redirect given to both PatchProxy.proxy calls.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   private final LinearLayout rootView;

   public final UniversalButton btnClearMisInfo;

   public final TextView tvAdVid;

   public final TextView tvAdVname;

   public final TextView tvMisType;

   public final TextView tvMisUserName;

   public final TextView tvPhone;

   public final TextView tvUid;

   private MisUserInfoBinding(LinearLayout rootView, UniversalButton btnClearMisInfo,
            TextView tvAdVid, TextView tvAdVname, TextView tvMisType, TextView tvMisUserName,
            TextView tvPhone, TextView tvUid) {
      this.rootView = rootView;
      this.btnClearMisInfo = btnClearMisInfo;
      this.tvAdVid = tvAdVid;
      this.tvAdVname = tvAdVname;
      this.tvMisType = tvMisType;
      this.tvMisUserName = tvMisUserName;
      this.tvPhone = tvPhone;
      this.tvUid = tvUid;
   }

   public LinearLayout getRootView() {
      return rootView;
   }

   public static MisUserInfoBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
      // The boolean goes to the proxy as a byte, 1 for true and 0 for false.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, attachToRoot ? (byte)1 : (byte)0}, null, changeQuickRedirect, true, 2998);
      if(proxyResult.isSupported) {
         return (MisUserInfoBinding)proxyResult.result;
      }
      // Inflating unattached returns the layout's own LinearLayout for bind. Attaching then
      // happens only through addView, which needs a non-null root when attachToRoot is true.
      View view = inflater.inflate(R.layout.activity_mis_user_info, root, false);
      if(attachToRoot) {
         root.addView(view);
      }
      return bind(view);
   }

   public static MisUserInfoBinding bind(View rootView) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 3000);
      if(proxyResult.isSupported) {
         return (MisUserInfoBinding)proxyResult.result;
      }
      // In this layout the ids are camelCase and equal the field names, so each error message also
      // gives the id name.
      UniversalButton btnClearMisInfo = rootView.findViewById(R.id.btnClearMisInfo);
      if (btnClearMisInfo == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("btnClearMisInfo"));
      }

      TextView tvAdVid = rootView.findViewById(R.id.tvAdVid);
      if (tvAdVid == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tvAdVid"));
      }

      TextView tvAdVname = rootView.findViewById(R.id.tvAdVname);
      if (tvAdVname == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tvAdVname"));
      }

      TextView tvMisType = rootView.findViewById(R.id.tvMisType);
      if (tvMisType == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tvMisType"));
      }

      TextView tvMisUserName = rootView.findViewById(R.id.tvMisUserName);
      if (tvMisUserName == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tvMisUserName"));
      }

      TextView tvPhone = rootView.findViewById(R.id.tvPhone);
      if (tvPhone == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tvPhone"));
      }

      TextView tvUid = rootView.findViewById(R.id.tvUid);
      if (tvUid == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tvUid"));
      }

      // The cast throws ClassCastException if the top view is not a LinearLayout. The arguments
      // follow the constructor's order, in which six TextViews sit next to each other, so a swap
      // would still compile.
      return new MisUserInfoBinding((LinearLayout) rootView, btnClearMisInfo, tvAdVid, tvAdVname,
              tvMisType, tvMisUserName, tvPhone, tvUid);
   }
}
