/*
 * The process-wide entry point of the search word SDK: one lazily created instance holds the
 * context and config. init must run first. It stores them once and registers the config's logger,
 * monitor, tracker and network with the adapter classes. fetchSuggestWords then uses these to send
 * the request, parse the JSON reply into a WordsResponseModel and hand it to the caller's
 * callback. A reply that parses to no model is reported to the monitor and still delivered as
 * null.
 */
package com.ss.android.article.searchwordsdk;

import android.content.Context;

import com.ss.android.article.searchwordsdk.adapter.SearchWordLogger;
import com.ss.android.article.searchwordsdk.adapter.SearchWordMonitor;
import com.ss.android.article.searchwordsdk.adapter.SearchWordNetExecutor;
import com.ss.android.article.searchwordsdk.adapter.SearchWordTracker;
import com.ss.android.article.searchwordsdk.iinterface.Callback;
import com.ss.android.article.searchwordsdk.model.WordsRequestModel;
import com.ss.android.article.searchwordsdk.model.WordsResponseModel;
import com.ss.android.article.searchwordsdk.utils.GsonConverter;
import com.ss.android.article.searchwordsdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索联想词SDK
 */
public class SearchWordManager {
    private static final String TAG = "SearchWordManager";
    private Context mContext;
    private SearchWordConfig mSearchWordConfig;
    /**
     * Volatile, so isInit on another thread sees the write made by init.
     */
    private volatile boolean mIsInited;

    private SearchWordManager() {
    }

    public static SearchWordManager getInstance() {
        return SearchWordManager.Holder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first loaded, on the first getInstance call,
     * and class loading makes this happen once.
     */
    private static class Holder {
        private static final SearchWordManager INSTANCE = new SearchWordManager();
    }

    public boolean isInit() {
        return mIsInited;
    }

    public Context getContext() {
        return mContext;
    }

    public SearchWordConfig getSearchWordConfig() {
        return mSearchWordConfig;
    }

    /**
     * 初始化SDK
     *
     * @param context Application Context
     * @param config
     */
    public void init(Context context, SearchWordConfig config) {
        // Only the first call takes effect; later calls keep the first context and config.
        if (mIsInited) {
            return;
        }
        mIsInited = true;
        mContext = context;
        mSearchWordConfig = config;
        initAdapter();
    }

    /**
     * 请求联想词/热搜词
     *
     * @param requestModel
     * @param callback
     */
    public void fetchSuggestWords(final WordsRequestModel requestModel, final SearchWordCallback callback) {
        SearchWordLogger.i(TAG, "[fetchSuggestWords]");
        // A null callback throws before any request is sent; requestModel is used without a check,
        // so it must not be null.
        Utils.checkNotNull(callback, "callback can not be null");
        // Request parameters come from requestModel.toRequestMap(); no thread switch happens here,
        // so the callback runs on whatever thread the network adapter calls back on.
        SearchWordNetExecutor.fetch(SearchWordConstants.URL_BASE,
                SearchWordConstants.URL_COMMON_SUGGEST_WORDS,
                requestModel.toRequestMap(), new Callback<String>() {
                    @Override
                    public void onResponse(String responseData) {
                        WordsResponseModel model = GsonConverter.fromJson(responseData,
                                WordsResponseModel.class);
                        SearchWordLogger.i(TAG, "[fetchSuggestWords] response -> " + (responseData != null));
                        // A parsed model gets the request attached, so it carries the original
                        // parameters; a null model is reported with the business id and the raw
                        // reply, then still passed on as null.
                        if (model != null) {
                            model.setParam(requestModel);
                        } else {
                            reportEmptyResp(requestModel, responseData);
                        }
                        callback.onResponse(model);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onFailure(throwable);
                    }
                });
    }

    /**
     * Registers every adapter, including null ones from unset builder fields; it runs only from
     * the first init.
     */
    private void initAdapter() {
        SearchWordLogger.registerLogger(mSearchWordConfig.logger);
        SearchWordMonitor.registerMonitor(mSearchWordConfig.monitor);
        SearchWordTracker.registerTracker(mSearchWordConfig.tracker);
        SearchWordNetExecutor.registerNetwork(mSearchWordConfig.network);
    }

    /**
     * Puts businessId in the category and the raw reply, which may be null, in the extra, then
     * sends both to the monitor; a JSONException is printed and the event is dropped.
     */
    private void reportEmptyResp(WordsRequestModel requestModel, String responseData) {
        try {
            JSONObject category = new JSONObject();
            category.put("businessId", requestModel.businessId);
            JSONObject extra = new JSONObject();
            extra.put("response", responseData);
            SearchWordMonitor.monitorEvent(SearchWordConstants.SERVICE_NAME_EMPTY_RESP,
                    category, null, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
