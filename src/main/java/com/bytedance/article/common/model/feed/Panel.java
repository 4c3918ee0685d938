/*
 * A server-described web card with a template (an http URL or inline HTML), data (an http URL or
 * an inline JSON object), a JS callback name and a height. extractFields fills it from a feed JSON
 * entry, and isValid then checks that the card can be rendered. For the RN panel cell type, data
 * and layout settings come from a nested raw_data object and override the top-level ones.
 */
package com.bytedance.article.common.model.feed;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.util.HttpUtils;

import org.json.JSONObject;

public class Panel {

    public static final int REQ_GET = 0;

    public static final int REQ_POST = 1;

    public long id; //计算方式为to_gid+id

    public String baseUrl;

    public String templateUrl;

    public String templateMd5 = "";

    public String updateTemplateMd5 = "";

    public String templateHtml = "";

    public String dataUrl;

    public JSONObject dataObj = new JSONObject();

    public String dataCallback;

    public int cellHeight;

    public boolean needRefresh;

    public boolean hasReport;

    public JSONObject reportObj = new JSONObject();

    public boolean isDelete;

    public boolean dataFlag;

    public String lastCity = "";

    public int cellType;

    public int refreshInterval;

    public long lastTimestamp;

    public String reqId;

    public static final String KEY_TO_GID = "to_gid";

    private static final String TAG = "Panel";

    public long mRelatedArticleId = 0;

    /**
     * 卡片模组名及id
     */
    public String moduleName;

    /**
     * 卡片模版排序
     */
    public int typeId;

    /**
     * 卡片展现类型（如正常召回，重置推荐等）
     */
    public String typeName;

    /**
     * 卡片x轴置顶
     */
    public boolean stick;


    //扩展字段解析
    public void extractTemplate(JSONObject obj) {
        // Both MD5 fields are set from template_md5 so they match. Unlike extractFields, an empty
        // template_html here clears any HTML already held.
        baseUrl = obj.optString("base_url");
        templateMd5 = obj.optString("template_md5");
        updateTemplateMd5 = obj.optString("template_md5");
        templateHtml = obj.optString("template_html");
    }

    //协议字段解析
    public void extractFields(JSONObject obj) {
        try {
            // A missing to_gid is parsed as "0". A non-numeric value is logged and leaves
            // mRelatedArticleId unchanged.
            String toGid = obj.optString(KEY_TO_GID, "0");

            try {
                mRelatedArticleId = Long.parseLong(toGid);
            } catch (Exception e) {
                Logger.w(TAG, "parse relatedArticleId failed", e);
            }

            // The panel id combines both values, e.g. id 100 with to_gid 5 gives 105.
            id = obj.optLong("id") + mRelatedArticleId;

            baseUrl = obj.optString("base_url");
            templateUrl = obj.optString("template_url");
            templateMd5 = obj.optString("template_md5");
            updateTemplateMd5 = obj.optString("update_template_md5");
            dataUrl = obj.optString("data_url");
            dataCallback = obj.optString("data_callback");
            cellHeight = obj.optInt("cell_height");
            refreshInterval = obj.optInt("refresh_interval");
            // The interval is clamped to at least 10, so a missing value (0) becomes 10.
            refreshInterval = Math.max(refreshInterval, 10);
            isDelete = obj.optBoolean("is_deleted");
            reqId = obj.optString("req_id");

            String tmpHtml = obj.optString("template_html");
            // An empty template_html keeps whatever HTML was held before.
            if (!StringUtils.isEmpty(tmpHtml)) {
                templateHtml = tmpHtml;
            }

            String timeStr = obj.optString("last_timestamp");
            if (!StringUtils.isEmpty(timeStr)) {
                // A non-numeric value makes valueOf throw, and the outer catch then skips every
                // later field (city, data, cell type). A value of 0 or less keeps the old
                // timestamp.
                long time = Long.valueOf(timeStr);
                if (time > 0) {
                    lastTimestamp = time;
                }
            }

            lastCity = obj.optString("city", "");

            String dataString = obj.optString("data");
            if (!StringUtils.isEmpty(dataString)) {
                // Malformed data also throws to the outer catch, skipping the rest of the fields.
                dataObj = new JSONObject(dataString);
            }

            // Only "true", in any case, gives true. A missing key reads as "" and gives false.
            dataFlag = Boolean.valueOf(obj.optString("data_flag"));

            cellType = obj.optInt("cell_type");

            if (cellType == CellConstants.TYPE_RN_PANEL) {

                // A missing raw_data gives "", and new JSONObject("") throws, so such a panel
                // keeps its top-level values.
                JSONObject dataJson = new JSONObject(obj.optString("raw_data"));

                String dataStr = dataJson.optString("data");
                if (!StringUtils.isEmpty(dataStr)) {
                    dataObj = new JSONObject(dataStr);
                }


                // 拉取接口
                dataUrl = dataJson.optString("data_url");
                moduleName = dataJson.optString("module_name");
                // Unlike the top-level value, this one is not clamped to 10, and a missing key
                // gives 0.
                refreshInterval = dataJson.optInt("refresh_interval");
                stick = dataJson.optBoolean("stick");
                typeId = dataJson.optInt("type_id");
                typeName = dataJson.optString("type_name");
            }

        } catch (Exception e) {
            Logger.e(TAG, "exception in extractFields " + e.toString());
        }
    }

    public boolean isValid() {
        // A panel needs a positive id, a template source, a data source, a callback name and a
        // non-negative height.
        return id > 0
                && (HttpUtils.isHttpUrl(templateUrl) || !StringUtils.isEmpty(templateHtml))
                && (HttpUtils.isHttpUrl(dataUrl) || (dataObj != null && dataObj.length() != 0))
                && !StringUtils.isEmpty(dataCallback)
                && cellHeight >= 0;
    }

    public boolean isQuestionnaire() {
        // Any nonzero to_gid marks the panel as a questionnaire.
        return mRelatedArticleId != 0;
    }
}
