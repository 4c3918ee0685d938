/*
 * Alipay share. The constructor builds an Alipay SDK api from the configured platform id. share
 * checks isEnable before running BaseShare's preprocessing and action. isEnable tests installation
 * first and API support second; for whichever fails first it shows a short toast and returns
 * false, and share then returns false too. Subclasses reuse mApAip to add checks of their own.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;
import android.widget.Toast;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.IAPApi;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.platform.SharePlatformConfig;
import com.bytedance.services.share.impl.share.action.AlipayShareAction;

import java.util.HashMap;
import java.util.Map;

class AlipayShare extends BaseShare {
    private static final String FROM = "alipay";
    private static final String UTM_FROM = "alipay";

    /**
     * Created once per instance in the constructor and queried again on every isEnable call,
     * including by subclasses.
     */
    protected IAPApi mApAip;

    public AlipayShare(Context context){
        super(context);
        mShareType = ShareItemType.ALIPAY;
        mShareAction = new AlipayShareAction(context);

        String appId;
        // When the config holds no Alipay id, a fixed literal is passed to the factory instead;
        // when an id is set, the config lookup runs twice.
        if (null == SharePlatformConfig.getPlatformId(ShareItemType.ALIPAY)) {
            appId = "YOUR_ALIPAY_APP_ID";
        } else {
            appId = SharePlatformConfig.getPlatformId(ShareItemType.ALIPAY);
        }
        // The SDK receives the application context, while the toasts in isEnable still use
        // mContext.
        mApAip = APAPIFactory.createZFBApi(mContext.getApplicationContext(), appId, false);
    }

    @Override
    public boolean share(ShareModel shareModel) {
        if(!isEnable()){
            return false;
        }
        return super.share(shareModel);
    }

    @Override
    protected Map<String, String> buildExtraParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_FROM, FROM);
        paramsMap.put(KEY_UTM_FROM, UTM_FROM);
        return super.buildExtraParams();
    }

    @Override
    public boolean isEnable() {
        // Installation is checked before API support, so a missing app yields only the
        // not-installed toast.
        if(!mApAip.isZFBAppInstalled()){
            Toast.makeText(mContext, R.string.alipay_not_install, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!mApAip.isZFBSupportAPI()) {
            Toast.makeText(mContext, R.string.alipay_not_support_share, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
