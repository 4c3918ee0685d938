/*
 * Turns raw text plus a RichContent's link list into display text, and back again. convertToShow
 * walks the links from last to first and swaps some link ranges for "icon"-prefixed
 * SpannableStrings whose first four characters carry an image span. It records each link's
 * original and shown text, then computes where each link now starts. convertToPost uses those
 * shown positions to put the original text back. Display results are kept in a static weak-keyed
 * map by RichContent, so a later call for the same object can return the earlier text.
 */
package com.bytedance.article.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.bytedance.components.comment.widget.MultiLineCenterSSImageSpan;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.ttrichtext.R;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.night.NightModeManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ContentRichSpanUtils {

    private static final String TAG = ContentRichSpanUtils.class.getSimpleName();
    public final static int TYPE_WHITE = 1;
    public final static int TYPE_BLUE = 2;
    public final static int TYPE_BLACK = 3;
    /**
     * The placeholder is four characters long, which is why every span builder below puts the
     * image span on positions 0 to 4.
     */
    public final static String ICON_PLACE_HOLDER = "icon";

    /**
     * Selects the icon color in getUrlLinkSpan and getPhoneLinkSpan; values a builder has no case
     * for fall to its blue icon.
     */
    @IntDef({TYPE_WHITE, TYPE_BLUE, TYPE_BLACK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExternalLinkType {
    }

    /**
     * Weak keys let an entry go once its RichContent is no longer referenced elsewhere. Only the
     * synchronized convertToShow reads or writes this map.
     */
    private static final Map<RichContent, CharSequence> sExternalLinkCache = new WeakHashMap<>();

    /**
     * Keeps only links of type 3, the type convertToShow renders with getUrlLinkSpan. Other links
     * are removed through the iterator, so the list is edited in place while it is walked.
     */
    public static void removeExceptExternalLink(RichContent content) {
        if (content == null || content.isLinkEmpty()) {
            return;
        }
        for (Iterator<Link> it = content.links.iterator(); it.hasNext(); ) {
            if (it.next().type != 3) {
                it.remove();
            }
        }
    }

    /**
     * Returns "icon" followed by content. TYPE_BLACK picks the black icon, TYPE_WHITE the white
     * one, and any other value the blue one. If loading the drawable or attaching the span throws,
     * the exception is dropped and the same text comes back without an icon. Drawables come
     * through DrawableBoostHelper, so a preloaded one is reused.
     */
    public static CharSequence getUrlLinkSpan(String content, @ExternalLinkType int type) {
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        CharSequence result = new SpannableString(ICON_PLACE_HOLDER + content);

        try {
            int id;
            switch (type) {
                case TYPE_WHITE:
                    id = R.drawable.ic_link_white;
                    break;
                case TYPE_BLACK:
                    id = R.drawable.ic_link_black;
                    break;
                case TYPE_BLUE:
                default:
                    id = R.drawable.ic_link_blue;
                    break;
            }
            Drawable drawable = DrawableBoostHelper.getInstance().getDrawable(context, id);
            // The span measures the drawable by its bounds, so they are set to its intrinsic size
            // first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            MultiLineCenterSSImageSpan span = new MultiLineCenterSSImageSpan(drawable);
            span.mMarginLeft = (int) UIUtils.dip2Px(context, 4);
            span.mMarginRight = (int) UIUtils.dip2Px(context, 1);
            ((SpannableString) result).setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Returns only the placeholder, carrying a like icon with a 3 dp right margin and no text. A
     * failure leaves the bare "icon" string.
     */
    public static CharSequence getLikeIconLinkSpan() {
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        CharSequence result = new SpannableString(ICON_PLACE_HOLDER);

        try {
            int id = R.drawable.ic_like_icon;
            Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            MultiLineCenterSSImageSpan span = new MultiLineCenterSSImageSpan(drawable);
            span.mMarginRight = (int) UIUtils.dip2Px(ServiceManager.getService(AppCommonContext.class).getContext(), 3);
            ((SpannableString) result).setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Loads the icon from a file path, tints it for the current mode and sizes it to a
     * dpValue-by-dpValue square. An empty path, or a file that cannot be decoded, falls back to
     * the resource icon of the no-argument overload.
     */
    public static CharSequence getLikeIconLinkSpan(String resourcePath, float dpValue) {
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        if (TextUtils.isEmpty(resourcePath)) {
            return getLikeIconLinkSpan();
        }
        CharSequence result = new SpannableString(ICON_PLACE_HOLDER);

        try {
            Drawable drawable = Drawable.createFromPath(resourcePath);
            if (drawable == null) {
                return getLikeIconLinkSpan();
            }
            // The tint is chosen when the span is built, so a span made before a night-mode switch
            // keeps the earlier color.
            DrawableCompat.setTint(drawable, NightModeManager.isNightMode() ? Color.parseColor("#67778b") : Color.parseColor("#406599"));
            drawable.setBounds(0, 0, (int) UIUtils.dip2Px(context, dpValue), (int) UIUtils.dip2Px(context, dpValue));
            MultiLineCenterSSImageSpan span = new MultiLineCenterSSImageSpan(drawable);
            span.mMarginRight = (int) UIUtils.dip2Px(ServiceManager.getService(AppCommonContext.class).getContext(), 3);
            ((SpannableString) result).setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Same layout as getUrlLinkSpan but with a picture icon. An empty content is replaced by a
     * default label before the placeholder is prepended.
     */
    public static CharSequence getImageLinkSpan(String content) {
        //默认是"查看图片"
        if (TextUtils.isEmpty(content)) {
            content = "查看图片";
        }
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        CharSequence result = new SpannableString(ICON_PLACE_HOLDER + content);

        try {
            Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_icon_picture_link_blue);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            MultiLineCenterSSImageSpan span = new MultiLineCenterSSImageSpan(drawable);
            span.mMarginLeft = (int) UIUtils.dip2Px(context, 4);
            span.mMarginRight = (int) UIUtils.dip2Px(context, 2);
            ((SpannableString) result).setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * "icon"+内容，内容为空时默认是“查看视频”
     */
    public static CharSequence getVideoLinkSpan(String content) {
        if (TextUtils.isEmpty(content)) {
            content = "查看视频";
        }
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        CharSequence result = new SpannableString(ICON_PLACE_HOLDER + content);

        try {
            Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_icon_video_link_blue);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            MultiLineCenterSSImageSpan span = new MultiLineCenterSSImageSpan(drawable);
            span.mMarginLeft = (int) UIUtils.dip2Px(context, 4);
            span.mMarginRight = (int) UIUtils.dip2Px(context, 2);
            ((SpannableString) result).setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Unlike the image and video builders, this one has no default label for empty content.
     * convertToShow passes the link's source text instead when link.text is empty.
     */
    public static CharSequence getLittleAppLinkSpan(String content) {
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        CharSequence result = new SpannableString(ICON_PLACE_HOLDER + content);

        try {
            Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_miniapp_blue);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            MultiLineCenterSSImageSpan span = new MultiLineCenterSSImageSpan(drawable);
            span.mMarginLeft = (int) UIUtils.dip2Px(context, 2);
            span.mMarginRight = (int) UIUtils.dip2Px(context, 2);
            ((SpannableString) result).setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 当正文出现电话号 用 icon 表示
     */
    public static CharSequence getPhoneLinkSpan(String content, @ExternalLinkType int type) {
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        CharSequence result = new SpannableString(ICON_PLACE_HOLDER + content);

        try {
            int id;
            // Only TYPE_WHITE has its own phone icon; TYPE_BLACK and any other value get the blue
            // one.
            switch (type) {
                case TYPE_WHITE:
                    id = R.drawable.ic_phone_white;
                    break;
                case TYPE_BLUE:
                default:
                    id = R.drawable.ic_phone_blue;
                    break;
            }
            Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            MultiLineCenterSSImageSpan span = new MultiLineCenterSSImageSpan(drawable);
            span.mMarginLeft = (int) UIUtils.dip2Px(context, 2);
            span.mMarginRight = (int) UIUtils.dip2Px(context, 2);
            ((SpannableString) result).setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return result;
    }

    public static CharSequence convertToShow(CharSequence source, RichContent richContent, @ExternalLinkType int type) {
        return convertToShow(source, richContent, type, false);
    }

    public static CharSequence convertToShow(CharSequence source, RichContent richContent, @ExternalLinkType int type, boolean shouldShowAll) {
        return convertToShow(source, richContent, type, shouldShowAll, true);
    }

    /**
     * Rebuilds the display text for richContent. As side effects it fills each link's showedText,
     * originText and showedStart, which convertToPost relies on. It is synchronized because it
     * changes the shared cache and the links. Null or empty richContent returns source unchanged.
     * Any exception in the loops is printed, and the partly built text is still cached and
     * returned.
     */
    public static synchronized CharSequence convertToShow(CharSequence source, RichContent richContent, @ExternalLinkType int type, boolean shouldShowAll, boolean shouldCache) {
        if (richContent == null || richContent.isEmpty()) {
            return source;
        }
        // With shouldCache true, a cached text for this same RichContent object is returned before
        // any link fields are recomputed.
        CharSequence cache = sExternalLinkCache.get(richContent);
        if (shouldCache && cache != null) {
            return cache;
        }
        SpannableStringBuilder newSource = new SpannableStringBuilder(source);
        try {
            richContent.sort();
            // Walking from the last link back means a replacement shifts only the text after it.
            // Provided the list is ordered by position, earlier links' starts in newSource stay
            // valid until their turn comes.
            for (int i = richContent.links.size() - 1; i >= 0; i--) {
                Link link = richContent.links.get(i);
                boolean setSpan = false;
                // shouldShowAll overrides each link's own visibility. A rejected link is skipped
                // before originText is set, so it keeps whatever originText it had.
                boolean shouldShow = shouldShowAll || link.shouldShow();
                if (link.start < 0 || link.start + link.length > newSource.length() || !shouldShow) {
                    link.showedText = "";
                    continue;
                }
                // When flag has bit value 2 set, a non-empty link.text replaces the range as plain
                // text with no icon. Without link.text, the range is left as it is and only
                // recorded as showedText.
                if ((link.flag & 2) == 2) {
                    if (TextUtils.isEmpty(link.text)) {
                        link.showedText = source.subSequence(link.start, link.start + link.length);
                    } else {
                        link.showedText = new SpannableString(link.text);
                        setSpan = true;
                    }
                } else {
                    // Types 3, 5, 6, 7, 9 and 10 get an icon span built from link.text. For
                    // example, a type 3 link with text "abc" over a 10-character range becomes the
                    // 7-character "iconabc". Other types keep their source text and are not
                    // replaced.
                    if (link.type == 3) {
                        link.showedText = getUrlLinkSpan(link.text, type);
                        setSpan = true;
                    } else if (link.type == 5) {
                        link.showedText = getImageLinkSpan(link.text);
                        setSpan = true;
                    } else if (link.type == 6 || link.type == 7) {
                        if (!TextUtils.isEmpty(link.text)) {
                            link.showedText = getLittleAppLinkSpan(link.text);
                        } else {
                            link.showedText = getLittleAppLinkSpan(source.subSequence(link.start, link.start + link.length).toString());
                        }
                        setSpan = true;
                    } else if (link.type == 9) {
                        link.showedText = getVideoLinkSpan(link.text);
                        setSpan = true;
                    } else if (link.type == 10) {
                        link.showedText = getPhoneLinkSpan(link.text, type);
                        setSpan = true;
                    } else {
                        link.showedText = source.subSequence(link.start, link.start + link.length);
                    }
                }
                // Read from newSource before the replacement, so it holds the text the link
                // covered in the input.
                link.originText = newSource.subSequence(link.start, link.start + link.length).toString();
                if (setSpan) {
                    newSource.replace(link.start, link.start + link.length, link.showedText);
                }
            }

            // This second pass, in ascending list order, shifts each start by the net length
            // change of earlier links. For a 10-character range at start 0 shown as 7 characters,
            // a link at start 20 gets showedStart 17. Links left as source text add 0, because
            // their showedText is exactly length long.
            int lengthOffset = 0;
            for (int i = 0; i < richContent.links.size(); i++) {
                Link link = richContent.links.get(i);
                link.showedStart = link.start + lengthOffset;
                // Hidden or out-of-range links have an empty showedText but keep their text.
                if (link.showedText.length() > 0) {
                    lengthOffset += link.showedText.length() - link.length;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //缓存RichContent
        sExternalLinkCache.put(richContent, newSource);
        return newSource;
    }

    /**
     * Reverses convertToShow: from last link to first, each link's shown range in the display text
     * is replaced by its originText, or by empty text if that is null. Links of type -1, 1 and 2
     * are left as shown, as are links whose shown range runs past the text. showedStart is filled
     * by convertToShow, so that method must have run on the same RichContent first.
     */
    public static CharSequence convertToPost(CharSequence source, RichContent richContent) {
        if (richContent == null || richContent.isEmpty()) {
            return source;
        }
        SpannableStringBuilder newSource = new SpannableStringBuilder(source);
        richContent.sort();
        for (int i = richContent.links.size() - 1; i >= 0; i--) {
            Link link = richContent.links.get(i);
            if (null != link && link.getShowedStart() <= newSource.length() && link
                    .getShowedStart() + link.getShowedLength() <= newSource.length()) {

                if (link.type == -1 || link.type == 1 || link.type == 2) {
                    continue;
                }

                newSource.replace(link.getShowedStart(), link.getShowedStart() + link.getShowedLength(), (link.originText != null ? link.originText : ""));
            }

        }
        return newSource;
    }
}
