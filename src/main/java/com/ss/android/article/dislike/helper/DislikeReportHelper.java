/*
 * Sends the network side of dislike, report and ad-offline actions. report builds a JSON body from
 * a ReportParamsModel and posts it asynchronously to the video or the article report endpoint.
 * dislike turns a DislikeParamsModel into one ItemActionV3, or passes its batch list through, and
 * hands it to BatchActionHelper. sendAdMagicOperation signs an ad id with a timestamp and token,
 * posts it, shows the server's message as a toast, then calls the listener's confirm or cancel.
 * The methods keep no shared state; report and sendAdMagicOperation create a new service on each
 * call.
 */
package com.ss.android.article.dislike.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.article.common.helper.AlertDialogHelper;
import com.bytedance.article.common.model.feed.FilterWord;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.JsonObject;
import com.ss.android.action.BatchActionHelper;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.article.dislike.model.DislikeParamsModel;
import com.ss.android.article.dislike.model.ReportParamsModel;
import com.ss.android.article.dislike.network.IDislikeReportApi;
import com.ss.android.article.dislike.DislikeManager;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.dislike.R;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.ItemIdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责dislike和举报的具体执行
 */
public class DislikeReportHelper {


    private static final String TAG = "DislikeReportHelper";
    /** 广告魔盒operation事件域名地址*/
    private static final String AD_MAGIC_OPERATION_URL = "https://ads.example";

    /**
     * 执行举报操作
     *
     * @param model 举报参数Model
     */
    public static void report(ReportParamsModel model) {
        // A missing model or a group id of zero or below drops the report with no request and no
        // signal to the caller.
        if (model == null || model.getGroupId() <= 0) {
            return;
        }
        IDislikeReportApi api = RetrofitUtils.createOkService("https://report.example", IDislikeReportApi.class);
        String reportContent = model.getReportContent();
        // reportType becomes a comma-separated list of report codes: "0" when free text is
        // present, followed by each non-zero item type. For example, text "spam" with item types
        // 0, 3 and 5 gives "0,3,5"; no text with types 3 and 5 gives "3,5".
        String reportType = "";
        if (!TextUtils.isEmpty(reportContent)) {
            reportType = "0";
        }
        List<ReportItem> reportItems = model.getReportItems();
        if (reportItems != null && !reportItems.isEmpty()) {
            // Items with type 0 add nothing, because the empty first branch skips them; the comma
            // is added only when the list already has an entry.
            for (ReportItem reportItem : reportItems) {
                //noinspection StatementWithEmptyBody
                if (reportItem.type == 0) {
                } else if (!TextUtils.isEmpty(reportType)) {
                    reportType = reportType + "," + reportItem.type;
                } else {
                    reportType = reportType + reportItem.type;
                }
            }
        }
        // Neither text nor a non-zero item type was given, so there is nothing to report and no
        // request is made.
        if (TextUtils.isEmpty(reportType)) {
            return;
        }
        // Exceptions while building or enqueuing are caught and ignored, so the caller gets no
        // signal either way.
        try {
            JsonObject object = new JsonObject();
            if (!TextUtils.isEmpty(reportContent)) {
                object.addProperty("report_content", reportContent);
            }
            if (!TextUtils.isEmpty(reportType)) {
                object.addProperty("report_type", reportType);
            }
            if (!TextUtils.isEmpty(model.getContentType())) {
                object.addProperty("content_type", model.getContentType());
            }

            // An explicit report source wins. Otherwise it comes from the category: "__all__"
            // becomes "feed_cell", a category such as "video" becomes "channel_video_cell", and a
            // null category leaves report_from out.
            if (!TextUtils.isEmpty(model.getReportFrom())) {
                object.addProperty("report_from", model.getReportFrom());
            } else {
                String category = model.getCategory();
                if ("__all__".equals(category)) {
                    object.addProperty("report_from", "feed_cell");
                } else if (category != null) {
                    object.addProperty("report_from", "channel_" + category + "_cell");
                }
            }
            if (model.getGroupId() > 0) {
                object.addProperty("group_id", model.getGroupId());
            }
            if (!TextUtils.isEmpty(model.getVideoId())) {
                object.addProperty("video_id", model.getVideoId());
            }
            if (model.getItemId() > 0) {
                object.addProperty("item_id", model.getItemId());
            }
            if (model.getTargetType() > 0) {
                object.addProperty("target_type", model.getTargetType());
            }

            // Extra params are copied in after the fixed fields, so a key such as "group_id"
            // replaces the value set above. Entries with an empty key or value are skipped.
            HashMap<String, String> params = model.getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue()) && !TextUtils.isEmpty(entry.getKey())) {
                        object.addProperty(entry.getKey(), entry.getValue());
                    }
                }
            }

            Call<String> call;
            // A non-empty video id sends the body to the video report endpoint; everything else
            // goes to the article endpoint.
            if (!TextUtils.isEmpty(model.getVideoId())) {
                call = api.reportVideo(object);
            } else {
                call = api.reportArticle(object);
            }

            // The call runs asynchronously and both outcomes are ignored, so report returns before
            // the server answers.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        } catch (Throwable t) {
        }
    }

    /**
     * 执行dislike操作
     *
     * @param context 上下文环境
     * @param model 视图上的实体
     */
    public static void dislike(Context context, DislikeParamsModel model) {
        // model must not be null; it is dereferenced here without a check.
        BatchActionHelper helper = new BatchActionHelper(context);

        // A non-empty batch list is sent as is, and all the single-item fields below are ignored.
        if (model.getBatchList() != null && model.getBatchList().size() > 0) {
            helper.sendItemActionsWithSpipe(model.getBatchList());
            return;
        }
        String actionKey = model.getActionkey();
        ItemIdInfo itemIdInfo = model.getItemIdInfo();
        int actionType = model.getActionType();
        long timestamp = System.currentTimeMillis();
        // The model's own extra JSON is reused and filled in place, so the keys added below also
        // end up in the caller's object.
        JSONObject extraJson = model.getExtraJson();
        if (extraJson == null) {
            extraJson = new JSONObject();
        }
        try {
            // An "extra" key already in the JSON is kept; actionExtra fills it only when the key
            // is absent.
            if (!extraJson.has("extra") && model.getActionExtra() != null) {
                extraJson.put("extra", model.getActionExtra());
            }
            // filter_words lists only the ids of selected words. A non-null list with nothing
            // selected still writes an empty array, while a null list leaves the key out. If a put
            // fails, the error is logged and the action is still sent with whatever was added.
            if (model.getFilterWords() != null) {
                JSONArray arr = new JSONArray();
                for (FilterWord filterWord : model.getFilterWords()) {
                    if (filterWord != null && filterWord.isSelected) {
                        arr.put(filterWord.id);
                    }
                }
                extraJson.put("filter_words", arr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(TAG, "exception in sendDislikeAction : " + e.toString());
        }
        String extra = extraJson.toString();
        ItemActionV3 item = new ItemActionV3(actionKey, itemIdInfo, actionType, timestamp, extra);
        // The spipe item travels with the single action, and BatchActionHelper does the actual
        // sending.
        helper.sendItemAction(item, model.getSpipeItem());
    }

    /**
     * 提取出dislike数据中选中的原因数据
     */
    public static List<String> getDislikeReasonFromFilterWords(List<FilterWord> filterWords) {
        // Null or empty input yields null, not an empty list, so callers must check for null. A
        // non-empty list with nothing selected yields an empty list.
        if (filterWords == null || filterWords.isEmpty()) {
            return null;
        }

        List<String> reason = new ArrayList<>();
        for (FilterWord filterWord : filterWords) {
            if (filterWord != null && filterWord.isSelected) {
                reason.add(filterWord.id);
            }
        }

        return reason;
    }
    /**
     * 上报广告魔盒operation事件
     */
    public static void sendAdMagicOperation(JSONObject magicData, final AlertDialogHelper.CallBackListener callBackListener) {

        // Missing magic data falls back to id 0 and an empty token, and the request is still sent.
        IDislikeReportApi service = RetrofitUtils.createOkService(AD_MAGIC_OPERATION_URL, IDislikeReportApi.class);
        long ad_id = 0; //默认值
        String token = ""; //默认值
        if (magicData != null) {
            ad_id = magicData.optLong("id", 0);
            token = magicData.optString("token", "");
        }

        try {
            // The timestamp is in seconds. The signature is the MD5 hex of "id_seconds_token"; for
            // example, id 42, ts 1000 and token "t" hash the string "42_1000_t".
            long ts = System.currentTimeMillis() / 1000;
            String sign = DigestUtils.md5Hex(ad_id + "_" + ts + "_" + token);
            Call<String> call = service.adMagicOperation(ad_id, ts, sign);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    // A null response or an empty body ends here with no toast and no listener
                    // call.
                    if (response != null) {
                        String body = response.body();
                        if (!TextUtils.isEmpty(body)) {
                            try {
                                String defaultMsg = DislikeManager.inst().getAppContext().getString(R.string.new_dislike_ad_magic_operation_text);
                                JSONObject result = new JSONObject(body);
                                // A missing code reads as -1 and so counts as failure. A missing
                                // message falls back to the localized default text, and the toast
                                // is shown before the listener is told.
                                int code = result.optInt("code", -1);
                                String msg = result.optString("message", defaultMsg);
                                showMagicOperation(msg);
                                // Only code 0 confirms; any other code cancels.
                                if (code == 0) { //operation事件上报成功
                                    if (callBackListener != null) {
                                        callBackListener.confirm();
                                    }
                                } else { //operation事件上报失败
                                    if (callBackListener != null) {
                                        callBackListener.cancel();
                                    }
                                }

                            } catch (Exception e) {
                                // If parsing or the text lookup throws, the error is printed, and
                                // the listener may not be called.
                                e.printStackTrace();
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On network failure the default text is shown and the listener is cancelled.
                    String defaultMsg = DislikeManager.inst().getAppContext().getString(R.string.new_dislike_ad_magic_operation_text);
                    showMagicOperation(defaultMsg);
                    if (callBackListener != null) {
                        callBackListener.cancel();
                    }
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * toast展示广告魔盒operation结果
     */
    private static void showMagicOperation(final String msg) {
            // The application context from DislikeManager is used, so the toast does not depend on
            // any activity being alive.
            ToastUtils.showToast(DislikeManager.inst().getAppContext(), msg);
    }
}
