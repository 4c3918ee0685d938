/*
 * Shared base for platform shares. share runs preProcess, attaches the image URL as media and
 * hands the core content to mShareAction, which subclasses must assign. preProcess fills a default
 * title and image, then rebuilds the target URL with the map from buildExtraParams, so overriding
 * that hook is how a subclass appends query parameters. Subclasses that skip preProcess send the
 * model as given.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.services.share.api.entity.ShareImageBean;
import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.share.action.IShareAction;

import java.util.Map;
import java.util.Set;

abstract class BaseShare implements IShare {

    /**
     * Query-parameter names for subclasses that build extra URL parameters.
     */
    protected static final String KEY_FROM = "tt_from";
    protected static final String KEY_UTM_FROM = "utm_source";

    public static final String TOUTIAO_ICON_URL = "http://p3.images.example/origin/174f8000011c0cdb4c078";

    protected Context mContext;
    /**
     * Must be assigned before share runs, since share calls it directly.
     */
    protected IShareAction mShareAction;

    protected ShareItemType mShareType;

    public BaseShare(Context context) {
        mContext = context;
    }

    public BaseShare(Context context, ShareItemType shareType) {
        this(context);
        mShareType = shareType;
    }

    /**
     * 子类可自行覆盖追加URL参数
     */
    protected Map<String, String> buildExtraParams() {
        // Null here means processTargetUrl adds no parameters.
        return null;
    }

    protected String processTargetUrl(ShareModel shareModel, Map<String, String> params) {

        String urlString = shareModel.getTargetUrl();
        // A null or empty target URL becomes "" rather than null.
        if (TextUtils.isEmpty(urlString)) {
            return "";
        }
        UrlBuilder builder = new UrlBuilder(urlString);
        addParamsToUrlBuilder(builder, params);
        return builder.build();
    }

    /**
     * Returns the builder it received, with one addParam call per entry in the map's iteration
     * order; a null or empty map leaves it unchanged.
     */
    protected final UrlBuilder addParamsToUrlBuilder(UrlBuilder builder, Map<String, String> params) {
        if (params != null && params.size() != 0) {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                builder.addParam(entry.getKey(), entry.getValue());
            }
            return builder;
        } else {
            return builder;
        }
    }

    protected ShareModel preProcess(ShareModel shareModel) {

        // Only the core content's title is defaulted, and only when core content exists; an empty
        // image URL is replaced by the fixed icon URL.
        if (shareModel.getCoreContent() != null && TextUtils.isEmpty(shareModel.getCoreContent().getTitle())) {
            shareModel.getCoreContent().setTitle("每日资讯");
        }
        if (TextUtils.isEmpty(shareModel.mImageUrl)) {
            shareModel.mImageUrl = TOUTIAO_ICON_URL;
        }

        // Always rewrites the target URL, so an empty one is stored as "".
        shareModel.setTargetUrl(processTargetUrl(shareModel, buildExtraParams()));

        return shareModel;
    }

    @Override
    public boolean share(ShareModel shareModel) {
        shareModel = preProcess(shareModel);
        // Media is built after preProcess, so it uses the fallback icon URL when the model had
        // none.
        shareModel.setMedia(new ShareImageBean(shareModel.mImageUrl, false));

        return mShareAction.doShare(shareModel.getCoreContent());
    }
}
