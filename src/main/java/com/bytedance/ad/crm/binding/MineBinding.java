/*
 * View binding for the fragment_me layout. inflate inflates the layout, optionally adds it to the
 * parent and passes the root to bind. bind finds the account view, header container, header image,
 * list and two text views by ID in field order and builds the binding, or throws a
 * NullPointerException naming the first missing field.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.business.main.mine.AccountStateView;
import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.facebook.drawee.view.SimpleDraweeView;

public final class MineBinding {
  public static ChangeQuickRedirect patchRedirect;

  /**
   * bind casts the layout root to ScrollView, so the layout must keep a ScrollView at its top.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AccountStateView accountView;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final SimpleDraweeView imgHeader;

  @NonNull
  public final RecyclerView mineList;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvName;

  private MineBinding(@NonNull ScrollView rootView, @NonNull AccountStateView accountView,
      @NonNull ConstraintLayout headerContainer, @NonNull SimpleDraweeView imgHeader,
      @NonNull RecyclerView mineList, @NonNull TextView tvCompany, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.headerContainer = headerContainer;
    this.imgHeader = imgHeader;
    this.mineList = mineList;
    this.tvCompany = tvCompany;
    this.tvName = tvName;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent goes into the PatchProxy argument array as a byte, 1 for true and 0 for
    // false.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, attachToParent ? (byte) 1 : (byte) 0}, null, patchRedirect, true, 3115);

    if (proxy.isSupported) {
      return (MineBinding) proxy.result;
    }

    // The layout is fragment_me, not a name matching the class; parent supplies layout params only
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3117);

    if (proxy.isSupported) {
      return (MineBinding) proxy.result;
    }

    // 依次查找子 View，缺失时抛出带字段名的异常
    String missingId;
    // missingId names the current lookup, so a break reaches the throw with that field name.
    missingId: {
      missingId = "accountView";
      // findViewById infers the AccountStateView type from the variable, so an ID bound to another
      // view class fails with a ClassCastException here, not with the missing-view message.
      AccountStateView accountView = rootView.findViewById(R.id.account_view);
      if (accountView == null) {
        break missingId;
      }

      missingId = "headerContainer";
      ConstraintLayout headerContainer = rootView.findViewById(R.id.header_container);
      if (headerContainer == null) {
        break missingId;
      }

      missingId = "imgHeader";
      // The header image is a Fresco SimpleDraweeView, so the layout must declare that class for
      // img_header.
      SimpleDraweeView imgHeader = rootView.findViewById(R.id.img_header);
      if (imgHeader == null) {
        break missingId;
      }

      missingId = "mineList";
      RecyclerView mineList = rootView.findViewById(R.id.mine_list);
      if (mineList == null) {
        break missingId;
      }

      missingId = "tvCompany";
      TextView tvCompany = rootView.findViewById(R.id.tv_company);
      if (tvCompany == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new MineBinding((ScrollView) rootView, accountView, headerContainer, imgHeader,
          mineList, tvCompany, tvName);
    }
    // For example, a layout without R.id.mine_list stops at the mineList step and the message ends
    // with mineList.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
