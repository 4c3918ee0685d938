// Stand-in for the JD commerce plug-in's contract, which the plug-in (not in the tree) implements.
package com.bytedance.article.dex;

import android.content.Context;

public interface ICommodityJDDepend {
    void initRegisterParams(String appKey, boolean debug);

    void registCommodityJD(Context context, String appKey, boolean isDebug);

    void openCommodityUrl(Context context, String url);
}
