/*
 * Keeps one reading record per normalized web page URL and turns scroll heights into a read
 * percentage and a screen count for the article's read_pct event. setWebUrl and
 * getCurrentImpressionInfo add records to mWebImpressionMap with an index equal to the map size at
 * insert time, so the first page registered gets 0. updateMaxScrollHeight and onWebViewImpression
 * fill those records from the supplier's heights. getReadPct and sendReadPctEvent report only when
 * the index-0 record matches the article. The lifecycle methods forward to TTImpressionManager,
 * and onDestroy saves its packed impressions.
 */
package com.ss.android.detail.feature.detail2.container.base;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.utils.TTJSONUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.tt.middle_business_utils.URLUtil;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.app.EventConfigHelper;
import com.ss.android.article.base.feature.app.impression.ImpressionListAdapter;
import com.ss.android.article.base.feature.app.impression.TTImpressionManager;
import com.ss.android.article.base.utils.JsonBuilder;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.detail.feature.detail2.container.listener.IDetailImpressionListener;
import com.ss.android.detail.feature.detail2.container.listener.IDetailImpressionSupplier;
import com.ss.android.detail.feature.detail2.model.DetailParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseDetailImpressionContainer implements IDetailImpression {

    /**
     * Keyed by the result of unifyUrlForImpression; no shown code removes entries, so each index
     * is unique and index 0 stays on the first URL added.
     */
    protected final Map<String, ImpressionInfo> mWebImpressionMap = new HashMap<>();

    protected final Map<String, ImpressionListHolder> mImpressionListMap = new HashMap<>();

    /**
     * May be null; the methods then act as if both heights are 0 and the URL is empty.
     */
    protected IDetailImpressionSupplier mImpressionSupplier;

    protected IDetailImpressionListener mImpressionListener;

    protected ImpressionListAdapter mImpressionListAdapter;

    protected long mGroupId;

    protected TTImpressionManager mImpressionManager;

    protected ImpressionGroup mTagImpressionGroup;

    public BaseDetailImpressionContainer(long groupId) {
        mGroupId = groupId;
        mImpressionManager = new TTImpressionManager();
        mTagImpressionGroup = initImpressionGroup();
    }

    /**
     * The extra is built on every getExtra call from the current mGroupId, so it carries the group
     * id set in the constructor; subclasses may return a different group.
     */
    protected ImpressionGroup initImpressionGroup() {
        return new ImpressionGroup() {
            @Override
            public String getKeyName() {
                return "94349530096";
            }

            @Override
            public JSONObject getExtra() {
                JsonBuilder jsonBuilder = new JsonBuilder();
                jsonBuilder.put("from_gid", mGroupId);
                return jsonBuilder.create();
            }

            @Override
            public int getListType() {
                return 47;
            }
        };
    }

    @Override
    public void setImpressionSupplier(IDetailImpressionSupplier supplier) {
        mImpressionSupplier = supplier;
    }

    @Override
    public void setImpressionListener(IDetailImpressionListener listener) {
        mImpressionListener = listener;
    }

    @Override
    public void ensureImpressionAdapter(String adapterHolderString){

    }

    @Override
    public ImpressionGroup getTagImpressionGroup() {
        return mTagImpressionGroup;
    }

    @Override
    public ImpressionGroup getArticleRelateImpressionGroup() {
        return null;
    }

    @Override
    public TTImpressionManager getImpressionManager() {
        return mImpressionManager;
    }

    @Override
    public void onResume() {
        mImpressionManager.resumeImpressions();
    }

    @Override
    public void onPause() {
        mImpressionManager.pauseImpressions();
    }

    @Override
    public void onDestroy() {
        ImpressionHelper.getInstance().saveImpressionData(mImpressionManager.packAndClearImpressions());
    }

    @Override
    public void onImpressionListScroll(int scrollY) {

    }

    @Override
    public void setWebUrl(String webUrl) {
        // A URL seen before keeps its index and percentage but restarts its deepest scroll at 0; a
        // new URL gets the next index, e.g. 0, then 1.
        webUrl = unifyUrlForImpression(webUrl);
        if (webUrl == null) {
            return;
        }
        ImpressionInfo info = mWebImpressionMap.get(webUrl);
        if (info != null) {
            info.maxScrollHeight = 0;
        } else {
            info = new ImpressionInfo();
            info.url = webUrl;
            info.index = mWebImpressionMap.size();
            mWebImpressionMap.put(webUrl, info);
        }
    }

    /**
     * Strips a tt_font parameter from the fragment, and a token parameter from bundled article
     * pages, so the same page keeps one key. For "a.html#tt_font=m" it cuts at '#' to give
     * "a.html"; for "a.html#x=1&tt_font=m" it cuts at "&tt_font=" to give "a.html#x=1". Empty
     * input gives null.
     */
    protected String unifyUrlForImpression(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        int hashIndex = url.indexOf('#');
        // A '#' at position 0 fails this test, so such a URL is returned unchanged here.
        if (hashIndex > 0) {
            int index = url.indexOf("tt_font=", hashIndex);
            if (index == hashIndex + 1) {
                url = url.substring(0, hashIndex);
            } else if (index > hashIndex) {
                index = url.indexOf("&tt_font=", hashIndex);
                if (index > hashIndex) {
                    url = url.substring(0, index);
                }
            }
        }
        if (url.startsWith("file:///android_asset/article/")) {
            // Searches from the start of the string and drops everything from "&token=" onward.
            int index = url.indexOf("&token=");
            if (index > 0) {
                url = url.substring(0, index);
            }
        }
        return url;
    }

    /**
     * Unlike setWebUrl, this adds a missing record but never resets an existing one.
     */
    protected ImpressionInfo getCurrentImpressionInfo() {
        String unifyUrl = getCurrentUnifyUrl();
        if (unifyUrl == null) {
            return null;
        }
        ImpressionInfo info = mWebImpressionMap.get(unifyUrl);
        if (info == null) {
            info = new ImpressionInfo();
            info.url = unifyUrl;
            info.index = mWebImpressionMap.size();
            mWebImpressionMap.put(unifyUrl, info);
        }
        return info;
    }

    protected String getCurrentUnifyUrl() {
        String webUrl = "";
        if (mImpressionSupplier != null) {
            webUrl = mImpressionSupplier.getWebViewOriginalUrl();
        }
        // A blank page or a missing supplier gives null, and callers then skip all updates.
        if (StringUtils.isEmpty(webUrl) || webUrl.equals("about:blank")) {
            return null;
        }
        return unifyUrlForImpression(webUrl);
    }

    @Override
    public void updateMaxScrollHeight(int maxScrollHeight) {
        ImpressionInfo info = getCurrentImpressionInfo();
        if (info != null) {
            // The value only grows until setWebUrl resets it for a page loaded again.
            info.maxScrollHeight = Math.max(info.maxScrollHeight, maxScrollHeight);
        }
    }

    @Override
    public void onWebViewImpression() {
        int webWindowHeight = 0;
        int pageHeight = 0;
        if (mImpressionSupplier != null) {
            webWindowHeight = mImpressionSupplier.getWebWindowHeight();
            pageHeight = mImpressionSupplier.getPageHeight();
        }

        ImpressionInfo info = getCurrentImpressionInfo();
        if (info == null) {
            return;
        }
        int maxScrollHeight = info.maxScrollHeight;
        if (webWindowHeight == 0 || pageHeight == 0) {
            //no height
            info.screenCount = 0;
            info.percentage = 0;
            return;
        }

        // With maxScroll 1000, window 800 and page 3600, percentage is 1800/3600 = 0.5, and
        // screenCount is 3600/800 = 4 plus 1 for the 400 remainder, giving 5. The percentage can
        // go above 1 when scroll plus window exceeds the page height.
        float percentage = (float) (maxScrollHeight + webWindowHeight) / (float) pageHeight;
        info.screenCount = pageHeight / webWindowHeight + (pageHeight % webWindowHeight != 0 ? 1 : 0);
        info.percentage = Math.max(info.percentage, percentage);
    }

    @Override
    public int getReadPct(String url) {
        ImpressionInfo impressionInfo = null;
        // Picks the first URL registered, which is the one compared with the caller's url below.
        for (ImpressionInfo entry : mWebImpressionMap.values()) {
            if (entry.index == 0) {
                impressionInfo = entry;
            }
        }
        if (impressionInfo == null || impressionInfo.url == null) {
            return 0;
        }
        // Bundled asset article pages count as a match whatever url is passed.
        if (impressionInfo.url.startsWith("file:///android_asset/article/")
                || URLUtil.isSameUrl(impressionInfo.url, url)) {
            int webWindowHeight = 0;
            int pageHeight = 0;
            if (mImpressionSupplier != null) {
                webWindowHeight = mImpressionSupplier.getWebWindowHeight();
                pageHeight = mImpressionSupplier.getPageHeight();
            }
            // Only the page height is guarded, because the division here uses floats and divides
            // only by pageHeight.
            if (pageHeight == 0) {
                return 0;
            }
            // Get max pct or current pct
            ImpressionInfo info = getCurrentImpressionInfo();
            if (info == null) {
                return 0;
            }
            int maxScrollHeight = info.maxScrollHeight;
            // It is recomputed live, so scrolling done since the last onWebViewImpression still
            // counts. For example, with a stored 0.5, scroll 2000, window 800 and page 3600, this
            // gives 0.78 and the method returns 78.
            float percentage = (float) (maxScrollHeight + webWindowHeight) / (float) pageHeight;
            percentage = Math.max(info.percentage, percentage);
            return Math.round(percentage * 100);
        } else {
            return 0;
        }
    }

    @Override
    public void sendReadPctEvent(JSONObject params, String enterFrom) {
    }

    @Override
    public void sendReadPctEvent(Article article, DetailParams params) {
        // Unlike getReadPct, this uses only the stored percentage and screen count, so both stay 0
        // unless onWebViewImpression ran for the index-0 page.
        if (article == null || params == null) {
            return;
        }
        // Get max pct or current pct
        int pct = 0;
        int count = 0;
        ImpressionInfo info = null;
        for (ImpressionInfo entry : mWebImpressionMap.values()) {
            if (entry.index == 0) {
                info = entry;
            }
        }
        if (info != null && info.url != null &&
                (info.url.startsWith("file:///android_asset/article/") || URLUtil.isSameUrl(info.url, article.getArticleUrl()))) {
            // A stored 0.5 becomes 50.
            pct = Math.round(info.percentage * 100);
            count = info.screenCount;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("pct", pct);
            json.put("page_count", count);
            json.put("item_id", article.getItemId());
            json.put("aggr_type", article.getAggrType());
            if (params.mArticleDetail != null
                    && params.mArticleDetail.mSerialData != null) {
                json.put("novel_id", params.mArticleDetail.mSerialData.bookId);
            }
            if (!StringUtils.isEmpty(params.mLogPbStr) && !json.has("log_pb")) {
                try {
                    // A log_pb string that is not valid JSON is dropped and the event is still
                    // sent.
                    json.put("log_pb", new JSONObject(params.mLogPbStr));
                } catch (Exception e) {
                    // ignore
                }
            }
            String enterFrom = params.getDetailSrcLabel();
            if (EventConfigHelper.getInstance().isSendEventV3()) {
                try {
                    JSONObject jsonV3 = new JSONObject();
                    // This category gets a fixed enter_from label; every other source is mapped by
                    // EventConfigHelper.
                    if (StringUtils.equal(enterFrom, "click_category_novel")) {
                        jsonV3.put("enter_from", "click_concern_page");
                    } else {
                        // The flag passed is true only for list types 0 and 1.
                        jsonV3.put("enter_from", EventConfigHelper.getLabelV3(enterFrom,
                                params.mListType == 1
                                        || params.mListType == 0));
                    }
                    jsonV3.put("category_name", EventConfigHelper.getCategoryNameV3(enterFrom));
                    jsonV3.put("group_id", article.getGroupId());
                    jsonV3.put("ad_id", params.mAdId);
                    jsonV3.put("percent", pct);
                    if (!StringUtils.isEmpty(params.mLogPbStr)) {
                        jsonV3.put("log_pb", new JSONObject(params.mLogPbStr));
                    }
                    if (!EventConfigHelper.getInstance().isOnlySendEventV3()) {
                        // Marks the V3 event when the legacy event is also sent below.
                        jsonV3.put("_staging_flag", 1);
                    }

                    if (params.mArticleDetail != null
                            && params.mArticleDetail.mSerialData != null) {
                        jsonV3.put("is_novel", 1);
                        jsonV3.put("novel_id", params.mArticleDetail.mSerialData.bookId);
                    }
                    // The legacy fields (pct, page_count, item_id and so on) are merged into the
                    // V3 payload before sending.
                    JSONObject jsonObject = TTJSONUtils.mergeJsonObject(jsonV3, json);
                    AppLogNewUtils.onEventV3("read_pct", jsonObject);
                } catch (Exception e) {
                    // ignore others
                }
            }
            // Sent unless V3-only mode is on, so both events go out when V3 is enabled but not
            // exclusive.
            if (!EventConfigHelper.getInstance().isOnlySendEventV3()) {
                AppLog.onEvent(AbsApplication.getAppContext(), "article", "read_pct",
                        enterFrom, article.getGroupId(),
                        params.mAdId, json);
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void sendReadPctEvent(Article article, DetailParams params, int screenCount, int pct) {

    }
}
