/*
 * Static helpers for building feed cells: checking whether a view is tagged for reuse, choosing a
 * cell's image and title, and filling an audio duration label. For cells in the
 * "forum_flow_subject" category, the image and title come first from values stashed on the article
 * under fixed keys. The article's own image or title is used when the stash yields nothing.
 */
package com.ss.android.common.utils;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.helper.FeedHelper;
import com.bytedance.article.common.ui.DrawableButton;
import com.bytedance.services.article.api.R;
import com.ss.android.image.model.ImageInfo;

public class ArticleFeedUtils {

    public static boolean isReuseView(View wrapperView) {
        // The tag is compared by identity with Boolean.TRUE; an autoboxed true matches because
        // boxing goes through Boolean.valueOf.
        return wrapperView != null && wrapperView.getTag(R.id.item_reuse_tag) == Boolean.TRUE;
    }

    public static ImageInfo getImageInfo(CellRef cellRef) {
        // Both the cell and its article must be non-null; the article is dereferenced whenever the
        // stash step gives no image.
        final Article article = cellRef.article;
        ImageInfo imageInfo = null;
        if ("forum_flow_subject".equals(cellRef.getCategory())) {
            imageInfo = cellRef.article.stashPop(ImageInfo.class, "forum_article_middle_image");
        }
        if (imageInfo == null) {
            imageInfo = article.mMiddleImage;
        }
        return imageInfo;
    }

    public static String getTitleString(CellRef cellRef, boolean preferTitle) {
        String source = null;
        if ("forum_flow_subject".equals(cellRef.getCategory())) {
            source = cellRef.article.stashPop(String.class, "forum_article_title");
        }
        // An empty stashed title falls back just like a missing one, choosing the feed title or
        // the plain title by preferTitle.
        if (TextUtils.isEmpty(source)) {
            source = preferTitle ? cellRef.article.getFeedTitle() : cellRef.article.getTitle();
        }
        return source;
    }

    public static void setAudioDuration(Article article, DrawableButton textView) {
        if (article == null || textView == null) {
            return;
        }
        Integer duration = article.stashPop(int.class, "feed_audio_duration");
        // Only a positive duration is shown as a timer; a missing, zero or negative value shows
        // the generic audio tip text instead.
        if (duration != null && duration > 0) {
            textView.setText(FeedHelper.secondsToTimer(duration), true);
        } else {
            textView.setText(textView.getContext().getString(R.string.audio_icon_tip), true);
        }
    }

}
