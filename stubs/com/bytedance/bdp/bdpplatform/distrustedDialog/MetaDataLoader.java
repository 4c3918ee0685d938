// Stand-in for the mini-app SDK's app meta loader: no meta server here, so no meta is known.
package com.bytedance.bdp.bdpplatform.distrustedDialog;

import android.app.Activity;

import org.json.JSONObject;

public class MetaDataLoader {
    public static final MetaDataLoader INSTANCE = new MetaDataLoader();

    public JSONObject getMetaData(Activity activity, String appId) {
        return null;
    }
}
