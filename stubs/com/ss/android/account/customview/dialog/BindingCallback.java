// Stand-in for the account SDK's bind-mobile dialog callback (no member of it is called here).
package com.ss.android.account.customview.dialog;

public interface BindingCallback {
}
