/*
 * Holds the dislike and report dialog settings in a lazily created singleton. The constructor
 * fills static text fields from app string resources, overrides them from DislikeManager's report
 * config, and hands its filter_setting object to parseFilter. The classifiers take the number
 * before the colon of a FilterWord id and compare it with server-configured ids or with the
 * built-in ID_FILTER_* constants.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.article.dislike.DislikeManager;
import com.ss.android.dislike.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DislikeReportOptions {

    /**
     * Compared whole, so an id of "10:1" does not match, although parseIdInt gives 10 for both.
     */
    public static final String AD_ID_MAGIC_OPERATION = "10:0";

    public static final int ID_ERROR = -1;

    /**
     * These ID_FILTER_* values apply only as fallbacks, when parseFilter has supplied no override
     * or no filters list.
     */
    public static final int ID_FILTER_USER_REV = 0;

    public static final int ID_FILTER_USER_SHIELD = 5;

    public static final int ID_FILTER_HAVE_SEE = 4;

    public static final int ID_FILTER_HAVELOOK = 8;

    public static final int ID_FILTER__WATER = 9;

    public static final int ID_FILTER_FORUM_REV = 20;

    public static final String KEY_FILTER_SETTING = "filter_setting";
    public static final String KEY_FILTER_FILTERS = "filters";
    public static final String KEY_FILTER_ID_FILTER_USER_REV = "user_rev";
    public static final String KEY_FILTER_ID_FILTER_USER_SHIELD = "user_shield";
    public static final String KEY_FILTER_SPILT_CHAR = "spilt_char";


    /**
     * Static and shared by all callers. If a getString key is missing from text_strings, the call
     * throws, so that field and every later field in the constructor keep their prior values.
     */
    public static String NEW_DISLIKE_REVOKE_USER_NOTIFY;
    public static String NEW_DISLIKE_REVOKE_RECOMMEND_NOTIFY;
    public static String NEW_DISLIKE_REVOKE_TEXT;
    public static String NEW_DISLIKE_INDEX_DISLIKE_TEXT;
    public static String NEW_DISLIKE_INDEX_DISLIKE_HINT;
    public static String NEW_DISLIKE_INDEX_NOSEE_TEXT;
    public static String NEW_DISLIKE_INDEX_REPORT_TEXT;
    public static String NEW_DISLIKE_INDEX_REPORT_HINT;

    public static String NEW_DISLIKE_DIALOG_BACK;
    public static String NEW_DISLIKE_REPORT_TITLE;
    public static String NEW_DISLIKE_NOSEE_TITLE;
    public static String NEW_DISLIKE_NOSEE_TUCAO;
    public static String NEW_DISLIKE_NOSEE_EDIT_PUBLISH;
    public static String NEW_DISLIKE_NOSEE_EDIT_HINT;
    public static String NEW_DISLIKE_NOSEE_PRE;
    public static String NEW_DISLIKE_REVOKE_TUCAO;
    public static String NEW_DISLIKE_REVOKE_NOSEE_NOTIFY;

    /**
     * 新版本dialog 开关
     */
    private boolean newDeslikeDialog;

    /**
     * Rereads the config on each call. Returns null when the config is absent, or when
     * new_report_options, any entry's text or any entry's int type is missing.
     */
    public List<ReportItem> getNewReportItems() {
        try {
            JSONObject jsonObject = DislikeManager.inst().getReportConfigSetting();
            if (jsonObject != null){
                JSONArray jsonArray = jsonObject.getJSONArray("new_report_options");
                return getReportItems(jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Keeps array order. One bad entry throws, and the caller then drops the whole list.
     */
    private List<ReportItem> getReportItems(JSONArray jsonArray) throws Exception {
        List<ReportItem> reportItems = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            ReportItem reportItem = new ReportItem();
            reportItem.content = jsonObject.getString("text");
            reportItem.type = jsonObject.getInt("type");
            reportItems.add(reportItem);


        }
        return reportItems;
    }


    /**
     * 外面不要直接new对象,只能读取缓存
     */
    private DislikeReportOptions() {
        // Resource strings come first so the optString calls below can fall back to them.
        try {
            Context context = DislikeManager.inst().getAppContext();
            NEW_DISLIKE_INDEX_DISLIKE_TEXT = context.getString(R.string.new_dislike_index_dislike_text);
            NEW_DISLIKE_INDEX_DISLIKE_HINT = context.getString(R.string.new_dislike_index_dislike_hint);
            NEW_DISLIKE_INDEX_NOSEE_TEXT = context.getString(R.string.new_dislike_index_nosee_text);
            NEW_DISLIKE_INDEX_REPORT_TEXT = context.getString(R.string.new_dislike_index_report_text);
            NEW_DISLIKE_INDEX_REPORT_HINT = context.getString(R.string.new_dislike_index_report_hint);
            JSONObject jsonObject = DislikeManager.inst().getReportConfigSetting();
            if (jsonObject == null) {
                return;
            }
            // getBoolean throws when enable is absent, which skips the filter settings and all
            // server text.
            newDeslikeDialog = jsonObject.getBoolean("enable");
            // A missing filter_setting gives null, and parseFilter then returns at once, leaving
            // the built-in rules in force.
            parseFilter(jsonObject.optJSONObject(KEY_FILTER_SETTING));
            JSONObject text_strings2 = jsonObject.getJSONObject("text_strings");
            if (text_strings2 == null) {
                return;
            }

            NEW_DISLIKE_REVOKE_USER_NOTIFY = text_strings2.getString("new_dislike_revoke_user_notify");
            NEW_DISLIKE_REVOKE_RECOMMEND_NOTIFY = text_strings2.getString("new_dislike_revoke_recommend_notify");
            NEW_DISLIKE_REVOKE_TEXT = text_strings2.getString("new_dislike_revoke_text");

            // Unlike the getString keys around them, these five may be omitted by the server.
            NEW_DISLIKE_INDEX_DISLIKE_TEXT = text_strings2.optString("new_dislike_index_dislike_text", NEW_DISLIKE_INDEX_DISLIKE_TEXT);
            NEW_DISLIKE_INDEX_DISLIKE_HINT = text_strings2.optString("new_dislike_index_dislike_hint", NEW_DISLIKE_INDEX_DISLIKE_HINT);
            NEW_DISLIKE_INDEX_NOSEE_TEXT = text_strings2.optString("new_dislike_index_nosee_text", NEW_DISLIKE_INDEX_NOSEE_TEXT);
            NEW_DISLIKE_INDEX_REPORT_TEXT = text_strings2.optString("new_dislike_index_report_text", NEW_DISLIKE_INDEX_REPORT_TEXT);
            NEW_DISLIKE_INDEX_REPORT_HINT = text_strings2.optString("new_dislike_index_report_hint", NEW_DISLIKE_INDEX_REPORT_HINT);

            NEW_DISLIKE_DIALOG_BACK = text_strings2.getString("new_dislike_dialog_back");
            NEW_DISLIKE_REPORT_TITLE = text_strings2.getString("new_dislike_report_title");
            NEW_DISLIKE_NOSEE_TITLE = text_strings2.getString("new_dislike_nosee_title");
            NEW_DISLIKE_NOSEE_TUCAO = text_strings2.getString("new_dislike_nosee_tucao");
            NEW_DISLIKE_NOSEE_EDIT_PUBLISH = text_strings2.getString("new_dislike_nosee_edit_publish");
            NEW_DISLIKE_NOSEE_EDIT_HINT = text_strings2.getString("new_dislike_nosee_edit_hint");

            NEW_DISLIKE_NOSEE_PRE = text_strings2.getString("new_dislike_nosee_pre");
            NEW_DISLIKE_REVOKE_TUCAO = text_strings2.getString("new_dislike_revoke_tucao");
            NEW_DISLIKE_REVOKE_NOSEE_NOTIFY = text_strings2.getString("new_dislike_revoke_nosee_notify");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids excluded from the ordinary filter words. While this is null, isFilterWord uses its
     * built-in switch.
     */
    public List<Integer> sFilterFilterWords;
    /**
     * ID_ERROR means there is no server override for the matching default id.
     */
    private int idFilterUserRev = -1;
    private int idFilterUserShield = -1;
    /**
     * When true, getNoSeeName shows only the split name, without the prefix.
     */
    private boolean noSpiltChar = false;

    /**
     * May be called again later. The id list is replaced only by a list with at least one valid
     * id, while the two override ids and the flag are reset to ID_ERROR and false when their keys
     * are absent.
     */
    public void parseFilter(JSONObject filterSetting) {
        if (filterSetting == null) {
            return;
        }
        try {
            JSONArray jsonArray = filterSetting.optJSONArray(KEY_FILTER_FILTERS);
            if (jsonArray != null && jsonArray.length() > 0) {
                List<Integer> integerList = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Non-numeric entries and -1 both yield ID_ERROR and are skipped, so [4, "x",
                    // 8] becomes [4, 8].
                    int id = jsonArray.optInt(i, ID_ERROR);
                    if (id != ID_ERROR) {
                        if (integerList == null) {
                            integerList = new ArrayList<>();
                        }
                        integerList.add(id);
                    }
                }
                // An array without a valid id keeps the previous list rather than setting an empty
                // one.
                if (integerList != null && !integerList.isEmpty()) {
                    sFilterFilterWords = integerList;
                }
            }
            idFilterUserRev = filterSetting.optInt(KEY_FILTER_ID_FILTER_USER_REV, ID_ERROR);
            idFilterUserShield = filterSetting.optInt(KEY_FILTER_ID_FILTER_USER_SHIELD, ID_ERROR);
            noSpiltChar = filterSetting.optBoolean(KEY_FILTER_SPILT_CHAR, false);
        } catch (Exception e) {

        }
    }

    public void eanbleNewDislkeDialog(boolean enable) {
        this.newDeslikeDialog = enable;
    }

    public boolean isNewDeslikeDialog() {
        return this.newDeslikeDialog;
    }

    /**
     * Takes the part before the first colon: "10:0" gives 10 and "7" gives 7, while "abc:1" or ""
     * give -1 because parseInt throws.
     */
    public int parseIdInt(String id) {
        if (id == null) {
            return -1;
        }
        try {
            String[] idStringArray = id.split(":");
            if (idStringArray == null || idStringArray.length <= 0) {
                return ID_ERROR;
            }
            int idInt = Integer.parseInt(idStringArray[0]);
            return idInt;
        } catch (Exception e) {

        }
        return -1;
    }


    /**
     * A server value replaces the default: with user_rev set to 3, id 3 matches and id 0 no longer
     * does.
     */
    public boolean isFilterUserRev(int idInt) {
        if (idFilterUserRev != ID_ERROR) {
            return idFilterUserRev == idInt;
        }
        return idInt == ID_FILTER_USER_REV;
    }

    public boolean isFilterUserShield(int idInt) {
        if (idFilterUserShield != ID_ERROR) {
            return idFilterUserShield == idInt;
        }
        return ID_FILTER_USER_SHIELD == idInt;
    }


    /**
     * Returns the first word whose id equals AD_ID_MAGIC_OPERATION, or null if there is none.
     */
    public FilterWord isFilterAdMagicOperation(List<FilterWord> filterWordList) {
        FilterWord ad_magic_operation = null;
        if (filterWordList != null && !filterWordList.isEmpty()) {
            for (FilterWord filterWord : filterWordList) {
                if (TextUtils.equals(filterWord.id, AD_ID_MAGIC_OPERATION)) {
                    return filterWord;
                }
            }
            return ad_magic_operation;
        }
        return null;
    }

    public boolean hasUserShield(List<FilterWord> filterWordList){
        return findUserShield(filterWordList) != null;
    }

    /**
     * Matching uses isFilterUserShield on the parsed id prefix; a null list gives null.
     */
    public FilterWord findUserShield(List<FilterWord> filterWordList){
        if(filterWordList != null){
            for(FilterWord filterWord : filterWordList){
                if(isFilterUserShield(parseIdInt(filterWord.id))){
                    return filterWord;
                }
            }
        }
        return null;
    }

    public boolean isFilterUserRevOrShield(int idInt) {
        return isFilterUserRev(idInt) || isFilterUserShield(idInt);
    }

    /**
     * Null or empty ids are rejected before parsing, and an unparsable id then fails the ID_ERROR
     * check.
     */
    public boolean isFilterWord(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return isFilterWord(parseIdInt(id));
    }

    /**
     * Counts only the words that isFilterWord accepts, so a word with an unparsable id is not
     * counted.
     */
    public int filterCount(List<FilterWord> filterWordList) {
        if (filterWordList == null) {
            return 0;
        }
        int count = 0;
        for (FilterWord filterWord : filterWordList) {
            if (isFilterWord(parseIdInt(filterWord.id))) {
                count++;
            }
        }
        return count;
    }

    /**
     * 走参数时，服务端可以动态配置
     */
    public boolean isFilterWord(int idInt) {
        if (idInt == ID_ERROR) {
            return false;
        }
        // With a server list, listed ids are excluded and others count unless they are the current
        // revoke or shield id. With list [4, 8], id 9 counts and id 4 does not.
        if (sFilterFilterWords != null && !sFilterFilterWords.isEmpty()) {
            for (Integer id : sFilterFilterWords) {
                if (id != null && id == idInt) {
                    return false;
                }
            }
            return !isFilterUserRevOrShield(idInt);
        } else {
            // Without a list, ids 0, 4, 5, 8 and 9 are excluded, and the user_rev and user_shield
            // overrides are ignored. Every other id counts, including 20.
            switch (idInt) {
                case ID_ERROR:
                case ID_FILTER_USER_REV:
                case ID_FILTER_USER_SHIELD:
                case ID_FILTER_HAVE_SEE:
                case ID_FILTER_HAVELOOK:
                case ID_FILTER__WATER:
                    return false;
                default:
                    return true;
            }
        }
    }


    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private volatile static DislikeReportOptions instance;

    /**
     * The constructor runs once, so the texts and filter settings reflect the config present at
     * first access.
     */
    public static DislikeReportOptions getInstance() {
        if (instance == null) {
            synchronized (DislikeReportOptions.class) {
                if (instance == null) instance = new DislikeReportOptions();
            }
        }
        return instance;
    }


    /**
     * A null word gives "". With no server prefix loaded, the raw name is used unsplit.
     */
    public String getNoSeeName(FilterWord noSee) {
        if (noSee == null) {
            return "";
        }
        if (NEW_DISLIKE_NOSEE_PRE == null) {
            return noSee.name;
        }
        if (TextUtils.isEmpty(NEW_DISLIKE_NOSEE_PRE) || noSpiltChar) {
            return noSee.getSpiltName();
        }
        // A prefix P and a split name N give "P：N", joined by a full-width colon.
        return NEW_DISLIKE_NOSEE_PRE + "：" + noSee.getSpiltName();
    }

    /**
     * Checked against the constant only; parseFilter offers no override for this id.
     */
    public boolean isFilterForumRev(int id){
        return ID_FILTER_FORUM_REV == id;
    }

}
