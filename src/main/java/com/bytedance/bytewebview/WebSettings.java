/*
 * Wraps a platform WebSettings object and forwards each setting to it, doing nothing when the
 * wrapped object is null. Most setters call the platform method directly; a few go through
 * ReflectUtil by method name and parameter types, two of them only from a minimum SDK level. The
 * local LayoutAlgorithm enum is translated to the platform one by constant name.
 */
package com.bytedance.bytewebview;

import android.os.Build;

import com.bytedance.bytewebview.util.ReflectUtil;

public class WebSettings {

    public enum LayoutAlgorithm {
        NORMAL,
        SINGLE_COLUMN,
        NARROW_COLUMNS;
    }

    private android.webkit.WebSettings webSettings = null;

    /**
     * Package-private, so instances are made within this package; a null argument is accepted and
     * turns every method into a no-op or a default result.
     */
    WebSettings(android.webkit.WebSettings settings) {
        this.webSettings = settings;
    }

    public void setMixedContentMode(int mode) {
        if (webSettings != null) {
            // The reflective call is made only from LOLLIPOP on; on older devices the mode is
            // ignored without any error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ReflectUtil.reflect(webSettings, "setMixedContentMode", new Class[]{int.class}, mode);
            }
        }
    }

    public void setSupportZoom(boolean support) {
        if (webSettings == null) {
            return;
        }
        webSettings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        if (webSettings == null) {
            return;
        }
        webSettings.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        if (webSettings == null) {
            return;
        }
        // Below HONEYCOMB the request is dropped without any error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ReflectUtil.reflect(webSettings, "setDisplayZoomControls", new Class[]{boolean.class}, enabled);
        }
    }

    public void setAllowFileAccess(boolean allow) {
        if (webSettings == null) {
            return;
        }
        webSettings.setAllowFileAccess(allow);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        if (webSettings == null) {
            return;
        }
        webSettings.setLoadWithOverviewMode(overview);
    }

    public void setSavePassword(boolean save) {
        if (webSettings == null) {
            return;
        }
        webSettings.setSavePassword(save);
    }

    public String getUserAgent() {
        // With no wrapped settings an empty string is returned rather than null.
        return webSettings != null ? webSettings.getUserAgentString() : "";
    }

    public void setUserAgent(String ua) {
        if (webSettings != null) {
            webSettings.setUserAgentString(ua);
        }
    }

    public void setUseWideViewPort(boolean use) {
        if (webSettings != null) {
            webSettings.setUseWideViewPort(use);
        }
    }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        if (webSettings != null) {
            // Matching is by name, so NARROW_COLUMNS maps to the platform constant of that name;
            // valueOf throws IllegalArgumentException if no such name exists, and a null argument
            // throws NullPointerException from l.name().
            webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
        }
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        if (webSettings == null) {
            return;
        }
        webSettings.setLoadsImagesAutomatically(flag);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean allow) {
        if (webSettings == null) {
            return;
        }
        // Unlike setMixedContentMode and setDisplayZoomControls, this reflective call and the next
        // have no SDK check.
        ReflectUtil.reflect(webSettings,
                "setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class}, allow);
    }

    public void setAllowFileAccessFromFileURLs(boolean allow) {
        if (webSettings == null) {
            return;
        }
        ReflectUtil.reflect(webSettings,
                "setAllowFileAccessFromFileURLs", new Class[]{boolean.class}, allow);
    }

    public void setAppCacheEnabled(boolean flag) {
        if (webSettings == null) {
            return;
        }
        webSettings.setAppCacheEnabled(flag);
    }

    public void setAppCachePath(String appCachePath) {
        if (webSettings == null) {
            return;
        }
        webSettings.setAppCachePath(appCachePath);
    }

    public void setAppCacheMaxSize(long size) {
        if (webSettings == null) {
            return;
        }
        webSettings.setAppCacheMaxSize(size);
    }

    public void setDomStorageEnabled(boolean enabled) {
        if (webSettings == null) {
            return;
        }
        webSettings.setDomStorageEnabled(enabled);
    }

    public void setDatabaseEnabled(boolean flag) {
        if (webSettings == null) {
            return;
        }
        webSettings.setDatabaseEnabled(flag);
    }

    @Deprecated
    public void setJavaScriptEnabled(boolean flag) {
        // Any Throwable from the platform call is caught and printed, so callers never see a
        // failure from this setter.
        try {
            if (webSettings == null) {
                return;
            }
            webSettings.setJavaScriptEnabled(flag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The only synchronized method here, locking on this wrapper; the other setters take no lock.
     */
    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        if (webSettings == null) {
            return;
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    /**
     * The mode is forwarded unchanged, with no range check in this class.
     */
    public void setCacheMode(int mode) {
        if (webSettings != null) {
            webSettings.setCacheMode(mode);
        }
    }
}
