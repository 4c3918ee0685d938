// Stand-in for the byte web view SDK's config under its shrunk name (built by a_2: a(appInfo),
// a(context) build). The tree's readable copy (model/ByteWebViewConfig) stays out with the SDK's
// manager; see d/a_2.
package com.bytedance.bytewebview.e;

import android.content.Context;

public class b {
    public final com.bytedance.bytewebview.e.a_2 appInfo;
    public final Context context;

    b(com.bytedance.bytewebview.e.a_2 appInfo, Context context) {
        this.appInfo = appInfo;
        this.context = context;
    }

    public static class a_2 {
        private com.bytedance.bytewebview.e.a_2 appInfo;

        public a_2 a(com.bytedance.bytewebview.e.a_2 appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public b a(Context context) {
            return new b(appInfo, context.getApplicationContext());
        }
    }
}
