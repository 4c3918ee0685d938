/*
 * Holds a feed-cell style from server config and applies it to views: title size per user font
 * preference, title colors for day or night and read or unread, and cell backgrounds for normal
 * and pressed states. Private init helpers fill static arrays from a FeedCellConfigModel, each
 * only when its model field has exactly four entries that all parse. Public methods read
 * NightModeManager on each call and pick the matching slot. When an array is missing, they fall
 * back to a caller default or change nothing. Backgrounds split by API level: a StateListDrawable
 * below Lollipop, a flat color from Lollipop on.
 */
package com.bytedance.ugc.ugcapi.feed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.font.api.IFontService;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.ss.android.night.NightModeManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Feed列表外观配置工具类，用于控制文字大小颜色，背景色
 */
public class FeedCellStyleConfig {

    /**
     * Log tag for the reflection and color-parsing error messages.
     */
    private static final String TAG = "FeedCellStyleConfig";

    // 配置字串
    private static String sConfigString;

    /**
     * Set to true by the first initIfNeed call, which later calls read to skip work.
     */
    private static boolean sHasInited;

    static {
        // Runs at class load, before any public method can be reached.
        initIfNeed();
    }

    /**
     * Parsed server config; each init helper returns without change when it is null.
     */
    private static FeedCellConfigModel sConfigModel;
    /**
     * Four title sizes indexed by the IFontService font size preference; an entry of zero or less
     * defers to the caller's default.
     */
    private static int[] sTitleFontSize;
    /**
     * Four parsed colors in FONT_COLOR_* slot order; stays null until initTitleFontColor parses
     * all four.
     */
    private static int[] sFontColors;
    /**
     * Every reader checks for exactly four entries before indexing.
     */
    private static int[] sBgColors; // 分别为{卡片浅色下常态颜色，卡片暗黑下常态颜色，卡片浅色按下颜色，卡片暗黑按下颜色}

    /**
     * Slot order of sFontColors and of the server color array; sTitleFontSize reuses these
     * indexes.
     */
    private static final int FONT_COLOR_DAY = 0;
    private static final int FONT_COLOR_DAY_HAS_READ = 1;
    private static final int FONT_COLOR_NIGHT = 2;
    private static final int FONT_COLOR_NIGHT_HAS_READ = 3;

    /**
     * Unlike the FONT slots, day and night alternate here, with the pressed colors in the upper
     * two slots.
     */
    private static final int BG_COLOR_DAY = 0;
    private static final int BG_COLOR_NIGHT = 1;
    private static final int BG_COLOR_DAY_PRESS = 2;
    private static final int BG_COLOR_NIGHT_PRESS = 3;

    /**
     * Fields match the server JSON keys; each array is used only at length exactly four, and color
     * strings go through Color.parseColor.
     */
    public static class FeedCellConfigModel implements SerializableCompat{
        // Server json key
        int[] font_size;
        String[] color;
        String[] cell_background_color; // 分别为{卡片浅色下常态颜色，卡片暗黑下常态颜色，卡片浅色按下颜色，卡片暗黑按下颜色}
    }

    /**
     * 应用大字号
     */
    public static void updateFontSize(TextView view, int defaultFontSize) {
        if (view == null) {
            return;
        }

        if (sTitleFontSize != null && sTitleFontSize.length > 0) {
            // 更新用户字体大小
            IFontService fontService = ServiceManager.getService(IFontService.class);
            int fontSizePref = fontService.getFontSizePref();

            // Preferences outside 0..length-1 fall back to slot 0, e.g. preference 5 with four
            // sizes uses slot 0.
            if (fontSizePref >= sTitleFontSize.length || fontSizePref < 0) {
                fontSizePref = 0;
            }
            // A configured size of zero or less falls through to defaultFontSize, and a default of
            // zero or less leaves the view's size unchanged.
            if (sTitleFontSize[fontSizePref] > 0) {
                view.setTextSize((float) sTitleFontSize[fontSizePref]);
                return;
            }
        }
        if (defaultFontSize > 0) {
            view.setTextSize((float) defaultFontSize);
        }
    }

    /**
     * 应用正常字体颜色
     */
    public static void updateFontColor(TextView view, ColorStateList defaultFontColor) {
        if (view == null) {
            return;
        }

        // A null list means no valid remote colors, so the caller's default is used; with a null
        // default the text color stays as it was.
        ColorStateList csl = getFontColorStateList(NightModeManager.isNightMode());
        if (csl != null) {
            view.setTextColor(csl);
        } else if (defaultFontColor != null) {
            view.setTextColor(defaultFontColor);
        }
    }

    /**
     * 更新cell背景色
     */
    public static void updateCellBgDrawable(View cell){
        if(cell == null){
            return;
        }

        StateListDrawable drawable = getCellBgStateListDrawable(NightModeManager.isNightMode());
        // Applied only below Lollipop; on newer levels this method changes nothing and
        // updateBackgroundColor sets the color instead.
        if (drawable != null && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // set the background while keeping the view's padding
            UIUtils.setViewBackgroundWithPadding(cell, drawable);
        }
    }

    /**
     * 更新cell背景色，通过反射修改现有StateListDrawable中常态和按下态的颜色
     */
    public static void updateCellBgDrawable2(View cell){
        // All four colors are needed since both the normal and the pressed entry are rewritten.
        if(cell == null || sBgColors == null || sBgColors.length != 4){
            return;
        }

        boolean isNightMode = NightModeManager.isNightMode();
        // Only an existing StateListDrawable background is recolored; any other background is left
        // as is.
        Drawable cellBg = cell.getBackground();

        if (cellBg instanceof StateListDrawable) {
            StateListDrawable cellBgStateListDrawable = (StateListDrawable) cellBg;
            try {
                Class clazz = cellBgStateListDrawable.getClass();

                // Looks up the entry matching an empty state set, the normal-state entry, and
                // recolors it only if it is a GradientDrawable.
                Method m1 = clazz.getMethod("getStateDrawableIndex", (new int[0]).getClass());
                m1.setAccessible(true);
                int index1 = (int) m1.invoke(cellBgStateListDrawable, new int[0]);

                Method m11 = clazz.getMethod("getStateDrawable", int.class);
                m11.setAccessible(true);
                Drawable bg1 = (Drawable) m11.invoke(cellBgStateListDrawable, index1);
                if (bg1 instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) bg1;
                    gradientDrawable.setColor(sBgColors[isNightMode ? BG_COLOR_NIGHT : BG_COLOR_DAY]);
                }

                // Same lookup with the pressed state, to recolor the pressed entry.
                Method m2 = clazz.getMethod("getStateDrawableIndex", (new int[]{android.R.attr.state_pressed}).getClass());
                m2.setAccessible(true);
                int index2 = (int) m2.invoke(cellBgStateListDrawable, new int[]{android.R.attr.state_pressed});

                Method m22 = clazz.getMethod("getStateDrawable", int.class);
                m22.setAccessible(true);
                Drawable bg2 = (Drawable) m22.invoke(cellBgStateListDrawable, index2);
                if (bg2 instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) bg2;
                    gradientDrawable.setColor(sBgColors[isNightMode ? BG_COLOR_NIGHT_PRESS : BG_COLOR_DAY_PRESS]);
                }
            } catch (NoSuchMethodException e1) {
                TLog.e(TAG, "[updateCellBgDrawable2] NoSuchMethodException. ", e1);
            } catch (InvocationTargetException e2) {
                TLog.e(TAG, "[updateCellBgDrawable2] InvocationTargetException. ", e2);
            } catch (IllegalAccessException e3) {
                TLog.e(TAG, "[updateCellBgDrawable2] IllegalAccessException. ", e3);
            }
        }
    }


    /**
     * 应用背景
     */
    public static void updateBackgroundColor(View view) {
        if (view == null) {
            return;
        }

        boolean isNightMode = NightModeManager.isNightMode();
        // Below Lollipop, or without four valid colors, the view is left unchanged.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if (sBgColors != null && sBgColors.length == 4) {
                setViewBackgroundWithPadding(view, isNightMode ? sBgColors[BG_COLOR_NIGHT] : sBgColors[BG_COLOR_DAY]);
                return;
            }
        }
    }

    /**
     * 应用背景, staticConfigBgColor 默认背景色
     * @param staticConfigBgColor 静态配置的背景色，如果线上配置无效，则使用该静态配置
     */
    public static void updateBackgroundColor(View view, int staticConfigBgColor) {
        if (view == null) {
            return;
        }

        // Invalid remote config applies the static color on every API level, without restoring
        // padding.
        if (sBgColors == null || sBgColors.length != 4) {
            view.setBackgroundColor(staticConfigBgColor);
            return;
        }

        boolean isNightMode = NightModeManager.isNightMode();
        // With valid config below Lollipop, the view is left unchanged.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if (sBgColors != null && sBgColors.length == 4) {
                setViewBackgroundWithPadding(view, isNightMode ? sBgColors[BG_COLOR_NIGHT] : sBgColors[BG_COLOR_DAY]);
                return;
            }
        }
    }


    /**
     * 设置背景色，并保留view原有的padding
     */
    public static void setViewBackgroundWithPadding(View view, int color) {
        if(view == null) {
            return ;
        }
        // Setting a background can replace padding with the new drawable's, so the four values are
        // read first and restored after.
        int left = view.getPaddingLeft();
        int right = view.getPaddingRight();
        int top = view.getPaddingTop();
        int bottom = view.getPaddingBottom();
        view.setBackgroundColor(color);
        view.setPadding(left, top, right, bottom);
    }

    /**
     * 返回文字颜色
     */
    private static ColorStateList getFontColorStateList(boolean isNightMode) {
        // Views that are not enabled get the has-read color; the empty state set matches any
        // state, so it goes last or it would shadow that entry. By day a disabled view gets
        // sFontColors[1] and an enabled one sFontColors[0].
        if ((sFontColors != null) && (sFontColors.length == 4)) {
            if (isNightMode) {
                int[] mColorsNight = {
                        sFontColors[FONT_COLOR_NIGHT_HAS_READ],
                        sFontColors[FONT_COLOR_NIGHT],
                };
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{}
                };
                return new ColorStateList(states, mColorsNight);
            } else {
                int[] mColorsDay = {
                        sFontColors[FONT_COLOR_DAY_HAS_READ],
                        sFontColors[FONT_COLOR_DAY],
                };
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{}
                };
                return new ColorStateList(states, mColorsDay);
            }
        }

        return null;
    }

    /**
     * 返回背景颜色
     */
    public static ColorStateList getBgColorStateList(boolean isNightMode) {
        // Pressed first and catch-all last, since ColorStateList takes the first spec that
        // matches; by night a pressed view gets sBgColors[3], otherwise sBgColors[1].
        if ((sBgColors != null) && (sBgColors.length == 4)) {
            if (isNightMode) {
                int[] mColorsNight = {
                        sBgColors[BG_COLOR_NIGHT_PRESS],
                        sBgColors[BG_COLOR_NIGHT]
                };
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                };
                return new ColorStateList(states, mColorsNight);
            } else {
                int[] mColorsDay = {
                        sBgColors[BG_COLOR_DAY_PRESS],
                        sBgColors[BG_COLOR_DAY]
                };
                int[][] states = new int[][]
                        {
                                new int[]{android.R.attr.state_pressed},
                                new int[]{}
                        };
                return new ColorStateList(states, mColorsDay);
            }
        }

        return null;
    }

    /**
     * 返回cell背景StateListDrawable
     */
    public static StateListDrawable getCellBgStateListDrawable(boolean isNightMode) {
        // Same first-match order: the pressed entry precedes the catch-all. Entries are solid
        // ColorDrawables, unlike the GradientDrawables recolored by updateCellBgDrawable2.
        if ((sBgColors != null) && (sBgColors.length == 4)) {
            StateListDrawable drawable = new StateListDrawable();
            if (isNightMode) {
                // press
                drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(sBgColors[BG_COLOR_NIGHT_PRESS]));
                // default
                drawable.addState(new int[]{}, new ColorDrawable(sBgColors[BG_COLOR_NIGHT]));
            } else {
                // press
                drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(sBgColors[BG_COLOR_DAY_PRESS]));
                // default
                drawable.addState(new int[]{}, new ColorDrawable(sBgColors[BG_COLOR_DAY]));
            }

            return drawable;
        }

        return null;
    }

    private static void initIfNeed(){
        if(!sHasInited){
            sHasInited = true;
        }
    }

    private static void initTitleFontSize(){
        // Server order differs from slot order: with font_size {14, 16, 18, 20}, slot 0 gets 16
        // and slot 1 gets 14, so preference 0 gives size 16.
        if (sConfigModel != null && sConfigModel.font_size != null && sConfigModel.font_size.length == 4){
            sTitleFontSize = new int[4];
            sTitleFontSize[FONT_COLOR_DAY] = sConfigModel.font_size[1];
            sTitleFontSize[FONT_COLOR_DAY_HAS_READ] = sConfigModel.font_size[0];
            sTitleFontSize[FONT_COLOR_NIGHT] = sConfigModel.font_size[2];
            sTitleFontSize[FONT_COLOR_NIGHT_HAS_READ] = sConfigModel.font_size[3];
        }
    }

    private static void initTitleFontColor(){
        if (sConfigModel != null && sConfigModel.color!= null && sConfigModel.color.length == 4){
            try {
                // Colors go into a local array published only after all four parse; any parse
                // failure logs and keeps the previous sFontColors.
                int[] fontColors = new int[4];
                fontColors[FONT_COLOR_DAY] = Color.parseColor(sConfigModel.color[FONT_COLOR_DAY]);
                fontColors[FONT_COLOR_DAY_HAS_READ] = Color.parseColor(sConfigModel.color[FONT_COLOR_DAY_HAS_READ]);
                fontColors[FONT_COLOR_NIGHT] = Color.parseColor(sConfigModel.color[FONT_COLOR_NIGHT]);
                fontColors[FONT_COLOR_NIGHT_HAS_READ] = Color.parseColor(sConfigModel.color[FONT_COLOR_NIGHT_HAS_READ]);
                sFontColors = fontColors;
            } catch (Exception e1){
                TLog.w(TAG, "[initTitleFontColor] parseColor error :" + e1.toString());
            }
        }
    }

    private static void initCellBg(){
        if (sConfigModel != null && sConfigModel.cell_background_color!= null && sConfigModel.cell_background_color.length == 4){
            try {
                // Same all-or-nothing parse for backgrounds; here the server order matches the
                // BG_COLOR_* slots directly.
                int[] bgColors = new int[4];
                bgColors[BG_COLOR_DAY] = Color.parseColor(sConfigModel.cell_background_color[BG_COLOR_DAY]);
                bgColors[BG_COLOR_NIGHT] = Color.parseColor(sConfigModel.cell_background_color[BG_COLOR_NIGHT]);
                bgColors[BG_COLOR_DAY_PRESS] = Color.parseColor(sConfigModel.cell_background_color[BG_COLOR_DAY_PRESS]);
                bgColors[BG_COLOR_NIGHT_PRESS] = Color.parseColor(sConfigModel.cell_background_color[BG_COLOR_NIGHT_PRESS]);
                sBgColors = bgColors;
            } catch (Exception e1){
                TLog.w(TAG, "[initCellBg] parseColor error :" + e1.toString());
            }
        }
    }

    public static String getConfigString() {
        // initIfNeed at most flips sHasInited, so the result is sConfigString as stored, possibly
        // null.
        initIfNeed();
        return sConfigString;
    }

}
