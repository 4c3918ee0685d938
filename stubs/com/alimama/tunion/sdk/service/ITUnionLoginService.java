// Stand-in for the TUnion SDK's login service contract (the Taobao login in a web page).
package com.alimama.tunion.sdk.service;

import android.app.Activity;
import android.content.Intent;

import com.alimama.tunion.trade.base.ITUnionWebView;

public interface ITUnionLoginService {
    boolean shouldOverrideUrlLoading(Activity activity, ITUnionWebView webView, String url);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
