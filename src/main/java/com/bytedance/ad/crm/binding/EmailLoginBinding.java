/*
 * View binding for the fragment_email_login layout. inflate inflates the layout, optionally adds
 * it to the parent and passes the root to bind, which finds the three child views by ID or throws
 * a NullPointerException naming the first missing field.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.LoginEditText;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class EmailLoginBinding {
  public static ChangeQuickRedirect patchRedirect;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginEditText emailInput;

  @NonNull
  public final LoginEditText passwordInput;

  @NonNull
  public final View viewDebug;

  /**
   * Private so that bind, after its null checks, is the only way to build an instance.
   */
  private EmailLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginEditText emailInput, @NonNull LoginEditText passwordInput,
      @NonNull View viewDebug) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.viewDebug = viewDebug;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static EmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes into the PatchProxy argument array as a byte, 1 for true and 0 for
    // false.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, attachToParent ? (byte) 1 : (byte) 0}, null, patchRedirect, true, 3097);

    if (proxy.isSupported) {
      return (EmailLoginBinding) proxy.result;
    }

    // parent supplies layout params only; it must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailLoginBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3099);

    if (proxy.isSupported) {
      return (EmailLoginBinding) proxy.result;
    }

    // 依次查找子 View，缺失时抛出带字段名的异常
    String missingId;
    // missingId names the current lookup, so a break leads to the throw with that field name.
    missingId: {
      missingId = "emailInput";
      // The field names differ from the IDs: emailInput comes from ll_email_container and
      // passwordInput from ll_pwd_container.
      LoginEditText emailInput = rootView.findViewById(R.id.ll_email_container);
      if (emailInput == null) {
        break missingId;
      }

      missingId = "passwordInput";
      LoginEditText passwordInput = rootView.findViewById(R.id.ll_pwd_container);
      if (passwordInput == null) {
        break missingId;
      }

      missingId = "viewDebug";
      View viewDebug = rootView.findViewById(R.id.view_debug);
      if (viewDebug == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new EmailLoginBinding((ConstraintLayout) rootView, emailInput, passwordInput,
          viewDebug);
    }
    // Reached only through a break, with the name of the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
