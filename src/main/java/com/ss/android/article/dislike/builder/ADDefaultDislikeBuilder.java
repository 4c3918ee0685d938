/*
 * Builds the first-level dislike menu for an ad as DislikeViewItemBean entries, each with an icon
 * and hint taken from the Context's resources. The constructor stores the filter words and report
 * items, then runs initFilterUser to pick the user filter word. withAdData supplies the ad label,
 * the why-shown text and link, and the magic-operation switch. build adds entries in a fixed order
 * of ids 0, 1, 3, 4 and 5. If withAdData is never called, the no-see entry uses the non-ad hint,
 * and the why-shown and magic entries are left out.
 */
package com.ss.android.article.dislike.builder;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.article.common.model.feed.FilterWord;
import com.bytedance.article.common.utils.DebugUtils;
import com.ss.android.article.base.app.DislikeReportOptions;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.article.dislike.IDislikeResultCallback;
import com.ss.android.article.dislike.model.DislikeViewItemBean;
import com.ss.android.dislike.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ADDefaultDislikeBuilder extends AbsDislikeModelBuilder {
    private String mAdLabel;
    private Context mContext;
    /**
     * Stays false unless parseAdMagicData finds the flag in callback data on a test channel.
     */
    private boolean mEnableAdMagicOperation;
    private boolean mHideReport;
    private String mOpenUrl;
    private String mShowAdText;

    public ADDefaultDislikeBuilder(Context context, List<FilterWord> filterWords, List<ReportItem> reportItems, boolean hideReport) {
        this.mContext = context;
        this.mFilterWords = filterWords;
        this.mReportItems = reportItems;
        this.mHideReport = hideReport;
        initFilterUser();
    }

    public ADDefaultDislikeBuilder withAdData(String adLabel, String showAdText, String openUrl, IDislikeResultCallback callback) {
        this.mAdLabel = adLabel;
        this.mShowAdText = showAdText;
        this.mOpenUrl = openUrl;
        parseAdMagicData(callback);
        return this;
    }

    @Override // com.ss.android.article.dislike.builder.AbsDislikeModelBuilder
    public List<DislikeViewItemBean> build() {
        // The list object is reused and cleared, so a list returned by an earlier build changes
        // when build runs again.
        if (this.mDislikeItems == null) {
            this.mDislikeItems = new ArrayList<>();
        }
        this.mDislikeItems.clear();
        this.mDislikeItems.add(new DislikeViewItemBean(0).setDisplayTitle(DislikeReportOptions.NEW_DISLIKE_INDEX_DISLIKE_TEXT).setDisplayHint(DislikeReportOptions.NEW_DISLIKE_INDEX_DISLIKE_HINT).setDrawable(this.mContext.getResources().getDrawable(R.drawable.ic_icon_svg_new_dislike_dislike)).setShowMore(false));
        // The report entry needs at least one report item and hideReport set to false. It opens a
        // second level and carries the whole report list.
        if (this.mReportItems != null && this.mReportItems.size() > 0 && !this.mHideReport) {
            this.mDislikeItems.add(new DislikeViewItemBean(1).setDisplayTitle(DislikeReportOptions.NEW_DISLIKE_INDEX_REPORT_TEXT).setDisplayHint(DislikeReportOptions.NEW_DISLIKE_INDEX_REPORT_HINT).setDrawable(this.mContext.getResources().getDrawable(R.drawable.ic_icon_svg_new_dislike_report)).setReportItems(this.mReportItems).setShowMore(true));
        }
        if (!(this.mFilterWords == null || this.mFilterWords.isEmpty())) {
            // The no-see entry appears only when filterCount reports at least one word. Its hint
            // depends on whether the ad label contains the marker text checked below, and a null
            // or empty label takes the non-ad hint.
            if (DislikeReportOptions.getInstance().filterCount(this.mFilterWords) > 0) {
                String noSeeHint = this.mContext.getResources().getString(R.string.new_dislike_index_ad_nosee_hint);
                if (TextUtils.isEmpty(this.mAdLabel) || !this.mAdLabel.contains("广告")) {
                    noSeeHint = this.mContext.getResources().getString(R.string.new_dislike_index_no_ad_nosee_hint);
                }
                this.mDislikeItems.add(new DislikeViewItemBean(3).setDrawable(this.mContext.getResources().getDrawable(R.drawable.ic_icon_svg_new_dislike_no_see)).setShowMore(true).setDisplayHint(noSeeHint).setDisplayTitle(DislikeReportOptions.NEW_DISLIKE_INDEX_NOSEE_TEXT).setFilterWords(this.mFilterWords));
            }
        }
        // The why-shown entry needs both a link and its text; if either is empty, the entry is
        // dropped.
        if (!(TextUtils.isEmpty(this.mOpenUrl) || TextUtils.isEmpty(this.mShowAdText))) {
            this.mDislikeItems.add(new DislikeViewItemBean(4).setDrawable(this.mContext.getResources().getDrawable(R.drawable.ic_icon_svg_new_ad_dislike_why_show)).setShowMore(true).setOpenUrl(this.mOpenUrl).setDisplayTitle(this.mShowAdText));
        }
        if (this.mEnableAdMagicOperation) {
            // The magic entry takes its title from the word isFilterAdMagicOperation returns, and
            // is skipped when that word is null.
            FilterWord magicOperationWord = DislikeReportOptions.getInstance().isFilterAdMagicOperation(this.mFilterWords);
            if (magicOperationWord != null) {
                this.mDislikeItems.add(new DislikeViewItemBean(5).setDrawable(this.mContext.getResources().getDrawable(R.drawable.ic_icon_svg_dislike_magic_operation)).setShowMore(false).setDisplayTitle(magicOperationWord.name));
            }
        }
        return this.mDislikeItems;
    }

    private void parseAdMagicData(IDislikeResultCallback callback) {
        JSONObject adMagicData;
        // The flag is only ever set here, so a later call whose conditions fail keeps the earlier
        // value. optBoolean gives false when the key is missing.
        if (DebugUtils.isTestChannel() && callback != null && (adMagicData = callback.getAdMagicData()) != null) {
            this.mEnableAdMagicOperation = adMagicData.optBoolean("enableAdMagicOperation", false);
        }
    }
}
