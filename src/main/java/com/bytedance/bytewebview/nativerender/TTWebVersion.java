/*
 * Holds the version string NativeRender passes to isTTRenderEnabled when deciding whether
 * in-browser rendering is available.
 */
package com.bytedance.bytewebview.nativerender;

public  class TTWebVersion{
    /**
     * versionCode =1110018
     */
    public static String TTWEBVIEW_V1="1110018";
}
