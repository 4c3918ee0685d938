// Stand-in for the TUnion SDK's jump service: opens a commerce page; the default opens a link page in the app that
// handles its link and fails an item page, which only the commerce app itself could open.
package com.alimama.tunion.sdk.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alimama.tunion.sdk.jump.TUnionJumpCallback;
import com.alimama.tunion.sdk.jump.page.TUnionJumpUrlPage;
import com.alimama.tunion.trade.base.ITUnionWebView;
import com.alimama.tunion.trade.convert.TUnionJumpType;
import com.alimama.tunion.trade.convert.TUnionMediaParams;

public interface ITUnionJumpService {
    void show(Context context, TUnionJumpType type, ITUnionWebView webView, Object page, String backUrl,
              TUnionMediaParams params, TUnionJumpCallback callback);

    class Default implements ITUnionJumpService {
        @Override
        public void show(Context context, TUnionJumpType type, ITUnionWebView webView, Object page, String backUrl,
                         TUnionMediaParams params, TUnionJumpCallback callback) {
            if (page instanceof TUnionJumpUrlPage && ((TUnionJumpUrlPage) page).getUrl() != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((TUnionJumpUrlPage) page).getUrl()));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                    callback.onSuccess(type);
                    return;
                }
            }
            callback.onFailure(-1, "no app opens this page");
        }
    }
}
