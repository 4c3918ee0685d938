/*
 * Offers static hooks for registering and unregistering a data observer for a CellRef within a
 * DockerContext. Both method bodies are empty, so calling either one changes no state.
 */
package com.bytedance.article.common.helper;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.ss.android.article.base.feature.feed.docker.DockerContext;

/**
 * Provides CellRef Data Observer Registered and Unregistered methods.
 */
public class CellRefUpdateHelper {

    private static final String TAG = "CellRefUpdateHelper";

    public static void registerDataObserver(DockerContext dockerContext, CellRef cellRef) {
    }

    public static void unRegisterDataObserver(DockerContext dockerContext, CellRef cellRef) {
    }
}
