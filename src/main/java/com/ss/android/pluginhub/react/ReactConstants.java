/*
 * Constants for the React Native plugin: its package name, the bundle directory and keys for
 * passing extras. The string literals are inlined wherever they are used, but RN_FILE_PATH is
 * computed during class initialization from AbsApplication's files directory. Reading it, or
 * DEBUG_RN, therefore requires AbsApplication.getInst() to be available.
 */
package com.ss.android.pluginhub.react;

import com.ss.android.common.app.AbsApplication;

import java.io.File;

/**
 * Const & configuration
 **/
public class ReactConstants {
    /**
     * Package name under which the React Native plugin is looked up.
     */
    public static final String REACT_PLUGIN_PACKAGENAME = "com.ss.android.reactnative";
    // rn bundles 存放文件夹名
    public static final String RN_FILE_PATH = new File(AbsApplication.getInst().getContext().getFilesDir(), "/.reactnative/").getPath();

    /**
     * Extra keys for an image transition: source image, bounds, initial thumbnail size and
     * position, real image size, offsets, animation style and visible and window rects. Senders
     * and readers must use the same strings.
     */
    public static final String IMAGE_FILE_KEY = "IMAGE_FILE_KEY";
    public static final String KEY_IMAGE_BOUND = "KEY_IMAGE_BOUND";
    public static final String KEY_THUMBNAIL_INIT_WIDTH = "KEY_THUMBNAIL_INIT_WIDTH";
    public static final String KEY_THUMBNAIL_INIT_HEIGHT = "KEY_THUMBNAIL_INIT_HEIGHT";
    public static final String KEY_THUMBNAIL_INIT_LEFT_POSITION = "KEY_THUMBNAIL_INIT_LEFT_POSITION";
    public static final String KEY_THUMBNAIL_INIT_TOP_POSITION = "KEY_THUMBNAIL_INIT_TOP_POSITION";
    public static final String KEY_REAL_IMAGE_WIDTH = "KEY_REAL_IMAGE_WIDTH";
    public static final String KEY_REAL_IMAGE_HEIGHT = "KEY_REAL_IMAGE_HEIGHT";
    public static final String KEY_LOGO_IMAGE = "KEY_LOGO_IMAGE";
    public static final String KEY_OFFSETX = "KEY_OFFSETX";
    public static final String KEY_OFFSETY = "KEY_OFFSETY";
    public static final String KEY_ANIM_STYLE = "KEY_ANIM_STYLE";
    public static final String KEY_VISIBLE_RECT = "KEY_VISIBLE_RECT";
    public static final String KEY_WINDOW_BOUND = "KEY_WINDOW_BOUND";
    public static final String KEY_IS_FROM_COLD_START = "KEY_IS_FROM_COLD_START";   // 是否是冷启动跳转过来的

    /**
     * A mutable static rather than a constant, so it is read at runtime and can be toggled; it is
     * not inlined.
     */
    public static boolean DEBUG_RN = false;

    public static final String BUNDLE_IMMERSIVE_MODEL = "BUNDLE_IMMERSIVE_MODEL"; // 是否进入沉浸式模式

    /**
     * Keys for passing the module name and a data payload through an Intent.
     */
    public static final String EXTRA_RN_MODULE_NAME = "extra_rn_module_name";
    public static final String EXTRA_DATA = "extra_data";
}
