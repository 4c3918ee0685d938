/*
 * Exposes static application hooks that all forward to one replaceable instance. Until a subclass
 * calls register(), the defaults return null for the application and inflater, false for isTest,
 * and init does nothing.
 */
package com.bytedance.ugc.glue;

import android.app.Application;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

@Keep
public class UGCGlue {

    @NonNull
    private static UGCGlue instance = new UGCGlue();

    protected UGCGlue() {
    }

    private static UGCGlue getInstance() {
        return instance;
    }

    public final void register() {
        // Replaces the target for every later static call; calls made before this reach the
        // default instance.
        instance = this;
    }

    public static void init(int version) {
        UGCGlue.getInstance().initImpl(version);
    }

    public static Application getApplication() {
        return UGCGlue.getInstance().getApplicationImpl();
    }

    public static LayoutInflater getInflater() {
        return UGCGlue.getInstance().getInflaterImpl();
    }

    public static boolean isTest() {
        return UGCGlue.getInstance().isTestImpl();
    }

    protected Application getApplicationImpl() {
        return null;
    }

    protected LayoutInflater getInflaterImpl() {
        return null;
    }

    protected void initImpl(int version) {
    }

    protected boolean isTestImpl() {
        return false;
    }

}
