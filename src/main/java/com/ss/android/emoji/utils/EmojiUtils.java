/*
 * Turns bracketed emoji tokens in text into inline image spans sized to the text. A regex finds
 * each token, and EmojiManager maps it to a positive resource id, to 0 for a cached drawable, or
 * to a negative value meaning the token is not an emoji. The height and width helpers scale the
 * drawable to the text size while keeping its aspect ratio. setTextSize re-runs parsing when a
 * TextView's size changes. getEmojiCount counts the tokens whose id is not negative.
 */
package com.ss.android.emoji.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.ss.android.emoji.EmojiManager;
import com.ss.android.emoji.view.EmojiCenterImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {
    public static final int INTRINSIC_EMOJI_HEIGHT_IN_DP = 32;

    /**
     * Pixel margin applied to each side of every emoji span.
     */
    private static final int MARGIN = 2;

    /**
     * Matches one or more ASCII letters, digits or CJK characters in U+4E00–U+9FA5 between square
     * brackets, such as "[ab12]". Brackets inside a token are not allowed, so "[[a]]" yields only
     * "[a]".
     */
    private static final Pattern sPattern = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");


    /**
     * 获得emoji目标高度
     */
    public static float getEmojiDrawableHeight(float textSize, boolean adjustTextSize) {
        // Example: if the default emoji height were 40 and the default text size 30, a text size
        // of 36 would give 46, so the emoji grows one-for-one with the text.
        if (adjustTextSize) {
            return EmojiUIUtils.getDefaultEmojiHeight() + (textSize - EmojiUIUtils.getDefaultTextSize());
        }
        // Without adjustment the emoji is exactly as tall as the text size.
        return textSize;
    }

    /**
     * 获得emoji目标宽度，宽高比不变
     */
    public static float getEmojiDrawableWidth(float textSize, Drawable drawable, boolean adjustTextSize) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Example: a 64x32 drawable at a target height of 20 gets width 40; the + 0.0f forces
        // float division.
        return w / (h + 0.0f) * getEmojiDrawableHeight(textSize, adjustTextSize);
    }

    /**
     * 为指定的TextView动态设置字号大小，且能自适应emoji
     * @param textView TextView
     * @param textSize 字号大小
     */
    public static void setTextSize(TextView textView, float textSize) {
        Context ctx = textView.getContext();
        if (ctx == null) {
            return;
        }

        float lastSize = textView.getTextSize();
        textView.setTextSize(textSize);
        if (lastSize != textSize) {
            CharSequence text = textView.getText();
            // adjustTextSize is true here, so the emoji height follows the default emoji height,
            // offset by the new text size's distance from the default.
            textView.setText(parseEmoJi(textView.getContext(), text, textSize, true));
        }
    }

    public static SpannableString parseEmoJi(Context context, CharSequence text, float textSize, boolean adjustTextSize) {
        if (text == null || context == null) {
            return null;
        }

        // 移除之前生成过的emoji span
        if (text instanceof Spannable) {
            // Spans are removed from the caller's Spannable in place, so the passed-in text loses
            // its old emoji spans.
            Spannable realText = (Spannable) text;
            EmojiCenterImageSpan[] spans = realText.getSpans(0, text.length(), EmojiCenterImageSpan.class);
            if (spans != null && spans.length > 0) {
                for (EmojiCenterImageSpan span : spans){
                    realText.removeSpan(span);
                }
            }
        }

        // valueOf returns text itself when it is already a SpannableString, so in that case the
        // new spans land on the caller's object.
        SpannableString ss = SpannableString.valueOf(text);
        Matcher matcher = sPattern.matcher(text);
        while (matcher.find()) {
            Drawable drawable = null;

            String source = matcher.group();
            int start = matcher.start();
            int end = matcher.end();

            // A positive id loads a bundled resource, 0 takes a cached drawable from EmojiManager,
            // and a negative id leaves the token as plain text.
            int drawableId = EmojiManager.getInstance(context).getDrawableIdByEmojiValue(source);
            if (drawableId > 0) {
                drawable = context.getResources().getDrawable(drawableId);
            } else if (drawableId == 0) {
                drawable = EmojiManager.getInstance(context).getCacheDrawable(source);
            } else {
                continue;
            }

            // A null drawable, such as a cache miss, also leaves the token as plain text.
            if (drawable != null) {
                // Adding 0.5 before the int cast rounds to nearest, so 19.6 becomes 20.
                int width = (int) (getEmojiDrawableWidth(textSize, drawable, adjustTextSize) + 0.5f);
                int height = (int) (getEmojiDrawableHeight(textSize, adjustTextSize) + 0.5f);
                drawable.setBounds(0, 0, width, height);
                EmojiCenterImageSpan span = new EmojiCenterImageSpan(drawable);
                span.mMarginLeft = MARGIN;
                span.mMarginRight = MARGIN;

                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the image
                // span.
                ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ss;
    }

    /**
     * Same steps as the SpannableString overload, but returns a SpannableStringBuilder so callers
     * can keep editing the result.
     */
    public static SpannableStringBuilder parseEmoJi(Context context, CharSequence text, float textSize, boolean adjustTextSize, boolean placeHolder) {
        if (text == null || context == null) {
            return null;
        }

        // 移除之前生成过的emoji span
        if (text instanceof Spannable) {
            Spannable realText = (Spannable) text;
            EmojiCenterImageSpan[] spans = realText.getSpans(0, text.length(), EmojiCenterImageSpan.class);
            if (spans != null && spans.length > 0) {
                for (EmojiCenterImageSpan span : spans){
                    realText.removeSpan(span);
                }
            }
        }

        // valueOf returns text itself when it is already a SpannableStringBuilder, so in that case
        // the spans are added to the caller's builder.
        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);
        Matcher matcher = sPattern.matcher(text);
        while (matcher.find()) {
            Drawable drawable = null;

            String source = matcher.group();
            int start = matcher.start();
            int end = matcher.end();

            int drawableId = EmojiManager.getInstance(context).getDrawableIdByEmojiValue(source);
            if (drawableId > 0) {
                drawable = context.getResources().getDrawable(drawableId);
            } else if (drawableId == 0) {
                drawable = EmojiManager.getInstance(context).getCacheDrawable(source);
            } else {
                continue;
            }

            if (drawable != null) {
                int width = (int) (getEmojiDrawableWidth(textSize, drawable, adjustTextSize) + 0.5f);
                int height = (int) (getEmojiDrawableHeight(textSize, adjustTextSize) + 0.5f);
                drawable.setBounds(0, 0, width, height);
                EmojiCenterImageSpan span = new EmojiCenterImageSpan(drawable);
                span.mMarginLeft = MARGIN;
                span.mMarginRight = MARGIN;

                ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ssb;
    }

    public static int getEmojiCount(Context context, CharSequence text) {
        if (text == null || context == null) {
            return 0;
        }

        int emojiCount = 0;
        Matcher matcher = sPattern.matcher(text);
        while (matcher.find()) {
            String source = matcher.group();
            int drawableId = EmojiManager.getInstance(context).getDrawableIdByEmojiValue(source);
            // Id 0 also counts, so a token known to EmojiManager is counted even if no cached
            // drawable is available.
            if (drawableId >= 0) {
                emojiCount++;
            }
        }
        return emojiCount;
    }

}
