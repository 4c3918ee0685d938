/*
 * Builds a flat, single-level dislike list for an ad with no icons or hints. Each report item and
 * each qualifying filter word becomes its own entry instead of opening a second level. The
 * constructor runs initFilterUser, withAdData supplies the why-shown text, link and magic switch,
 * and build fills the reused list in id order 0, 1, 3, 4, 5. As with the icon builder, the
 * why-shown and magic entries need withAdData to run before build.
 */
package com.ss.android.article.dislike.builder;

import android.text.TextUtils;

import com.bytedance.article.common.model.feed.FilterWord;
import com.bytedance.article.common.utils.DebugUtils;
import com.ss.android.article.base.app.DislikeReportOptions;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.article.dislike.IDislikeResultCallback;
import com.ss.android.article.dislike.model.DislikeViewItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ADDefaultDislikeNewBuilder extends AbsDislikeModelBuilder {
    private boolean mEnableAdMagicOperation;
    private boolean mHideReport;
    private String mOpenUrl;
    private String mShowAdText;

    public ADDefaultDislikeNewBuilder(List<FilterWord> filterWords, List<ReportItem> reportItems, boolean hideReport) {
        this.mFilterWords = filterWords;
        this.mReportItems = reportItems;
        this.mHideReport = hideReport;
        initFilterUser();
    }

    public ADDefaultDislikeNewBuilder withAdData(String showAdText, String openUrl, IDislikeResultCallback callback) {
        this.mShowAdText = showAdText;
        this.mOpenUrl = openUrl;
        parseAdMagicData(callback);
        return this;
    }

    @Override // com.ss.android.article.dislike.builder.AbsDislikeModelBuilder
    public List<DislikeViewItemBean> build() {
        if (this.mDislikeItems == null) {
            this.mDislikeItems = new ArrayList<>();
        }
        this.mDislikeItems.clear();
        this.mDislikeItems.add(new DislikeViewItemBean(0).setDisplayTitle(DislikeReportOptions.NEW_DISLIKE_INDEX_DISLIKE_TEXT).setShowMore(false));
        if (this.mReportItems != null && this.mReportItems.size() > 0 && !this.mHideReport) {
            // Adds one id-1 entry per report item, titled with that item's content. Each entry
            // carries the full list plus its own item, so three report items give three rows.
            for (int i = 0; i < this.mReportItems.size(); i++) {
                this.mDislikeItems.add(new DislikeViewItemBean(1).setDisplayTitle(this.mReportItems.get(i).content).setReportItems(this.mReportItems).setReportItem(this.mReportItems.get(i)).setShowMore(false));
            }
        }
        if (!(this.mFilterWords == null || this.mFilterWords.isEmpty())) {
            if (DislikeReportOptions.getInstance().filterCount(this.mFilterWords) > 0) {
                // The words are walked from last to first, so qualifying words A, B, C come out as
                // C, B, A. Null words, and words whose parsed id fails isFilterWord, are skipped.
                int index = this.mFilterWords.size();
                while (true) {
                    index--;
                    if (index < 0) {
                        break;
                    }
                    FilterWord filterWord = this.mFilterWords.get(index);
                    if (filterWord != null) {
                        int filterId = DislikeReportOptions.getInstance().parseIdInt(filterWord.id);
                        if (DislikeReportOptions.getInstance().isFilterWord(filterId)) {
                            this.mDislikeItems.add(new DislikeViewItemBean(3).setShowMore(false).setFilterWord(filterWord).setDisplayTitle(replacePrefix(filterWord.name)).setFilterWords(this.mFilterWords));
                        }
                    }
                }
            }
        }
        // The why-shown entry is added only when both the link and the text are non-empty.
        if (!(TextUtils.isEmpty(this.mOpenUrl) || TextUtils.isEmpty(this.mShowAdText))) {
            this.mDislikeItems.add(new DislikeViewItemBean(4).setShowMore(true).setOpenUrl(this.mOpenUrl).setDisplayTitle(this.mShowAdText));
        }
        if (this.mEnableAdMagicOperation) {
            FilterWord magicOperationWord = DislikeReportOptions.getInstance().isFilterAdMagicOperation(this.mFilterWords);
            if (magicOperationWord != null) {
                this.mDislikeItems.add(new DislikeViewItemBean(5).setShowMore(false).setDisplayTitle(magicOperationWord.name));
            }
        }
        return this.mDislikeItems;
    }

    /**
     * The magic flag is set only on a test channel with non-null callback data. Otherwise it keeps
     * its previous value, which starts as false.
     */
    private void parseAdMagicData(IDislikeResultCallback callback) {
        JSONObject adMagicData;
        if (DebugUtils.isTestChannel() && callback != null && (adMagicData = callback.getAdMagicData()) != null) {
            this.mEnableAdMagicOperation = adMagicData.optBoolean("enableAdMagicOperation", false);
        }
    }

    /**
     * Rewrites a name of the form x:y as the fixed prefix, a full-width colon and y. For example,
     * "a:b" becomes the prefix followed by "：b". Names with no colon or with several, such as
     * "a:b:c", are returned unchanged, and so is "a:", because split drops the trailing empty
     * part. A null or empty name gives an empty string.
     */
    public String replacePrefix(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String[] split = text.split(":");
        if (split.length != 2) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("不喜欢");
        sb.append("：");
        sb.append(split[1]);
        return sb.toString();
    }
}
