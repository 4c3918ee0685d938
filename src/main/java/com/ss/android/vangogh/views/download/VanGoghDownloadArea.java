/*
 * A layout container that wires its status-dependent child views to download events. The style
 * setter stores view id lists per status. On attach, those ids are resolved to views through the
 * section's or the view's own context data, grouped by status, and handed to a
 * DownloadAreaStatusCallback registered on the matching event bus. On detach, that callback is
 * unregistered from the same bus. Ids must be set before attach to be wired; ids set later are
 * only used at the next attach.
 */
package com.ss.android.vangogh.views.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.ss.android.vangogh.BaseContextData;
import com.ss.android.vangogh.R;
import com.ss.android.vangogh.VanGoghEventBus;
import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.util.VanGoghViewUtils;
import com.ss.android.vangogh.yoga.TTYogaLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VanGoghDownloadArea extends TTYogaLayout {
    /**
     * Pairs each attach with one detach, so registration and unregistration run at most once per
     * attach cycle.
     */
    private boolean mAttached = false;
    private Map<String, List<String>> mDownloadStatusAreaIds;
    private Map<String, List<View>> mDownloadStatusAreaViews;
    private DownloadAreaStatusCallback mDownloadAreaStatusCallback;
    private VanGoghEventBus mEventBus;

    public VanGoghDownloadArea(Context context) {
        super(context);
    }

    public VanGoghDownloadArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VanGoghDownloadArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isChild(View child) {
        ViewParent parent = child.getParent();
        if (parent == null) {
            return false;
        }
        if (parent == this) {
            return true;
        }
        return isChild((View) parent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mAttached) {
            mAttached = true;
            // With no ids there is nothing to wire; mAttached stays true, so no retry happens
            // until after a detach.
            if (mDownloadStatusAreaIds == null) {
                return;
            }
            // Context data is stored as a view tag under R.id.context_data; without it there is no
            // view map or bus to use.
            ViewContextData contextData = (ViewContextData) getTag(R.id.context_data);
            if (contextData == null) {
                return;
            }
            // prefer the section's view map and bus, fall back to the view's own context data
            BaseContextData sectionData = VanGoghViewUtils.getVanGoghSectionContextData(this);
            Map<String, View> viewIdMap = null;
            if (sectionData != null) {
                viewIdMap = sectionData.getViewIdMap();
            }
            if (viewIdMap == null) {
                viewIdMap = contextData.getViewIdMap();
            }
            if (viewIdMap == null) {
                return;
            }
            // The bus is chosen by sectionData alone: if sectionData exists but had no view map,
            // the views come from contextData while the bus still comes from sectionData.
            VanGoghEventBus eventBus = sectionData != null ? sectionData.bus() : contextData.bus();
            // Every status key gets a list, an empty one when its ids are null.
            mDownloadStatusAreaViews = new HashMap<>();
            setDownloadAreaViews("all", mDownloadStatusAreaIds.get("all"), viewIdMap);
            setDownloadAreaViews("idle", mDownloadStatusAreaIds.get("idle"), viewIdMap);
            setDownloadAreaViews("start", mDownloadStatusAreaIds.get("start"), viewIdMap);
            setDownloadAreaViews("active", mDownloadStatusAreaIds.get("active"), viewIdMap);
            setDownloadAreaViews("paused", mDownloadStatusAreaIds.get("paused"), viewIdMap);
            setDownloadAreaViews("failed", mDownloadStatusAreaIds.get("failed"), viewIdMap);
            setDownloadAreaViews("installed", mDownloadStatusAreaIds.get("installed"), viewIdMap);
            setDownloadAreaViews("finished", mDownloadStatusAreaIds.get("finished"), viewIdMap);
            mDownloadAreaStatusCallback = new DownloadAreaStatusCallback(mDownloadStatusAreaViews);
            eventBus.registerVanGoghCallback(mDownloadAreaStatusCallback);
            // Kept so detach unregisters from the bus the callback was registered on, instead of
            // looking the bus up again.
            mEventBus = eventBus;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttached) {
            mAttached = false;
            // Views, callback and mEventBus are always set together, so null here means no
            // callback was ever registered.
            if (mDownloadStatusAreaViews == null) {
                return;
            }
            // Unregistering still requires the context data tag to be present at detach time.
            ViewContextData contextData = (ViewContextData) getTag(R.id.context_data);
            if (contextData == null) {
                return;
            }
            mEventBus.unregisterVanGoghCallback(mDownloadAreaStatusCallback);
        }
    }

    /**
     * Keeps only ids also listed under "all", in the given order. With all "a b c" and idle "a d",
     * idle becomes [view a]. An id absent from viewIdMap adds null, which the callback skips.
     * A null viewIds or a missing "all" list gives an empty list.
     */
    private void setDownloadAreaViews(String key, List<String> viewIds, Map<String, View> viewIdMap) {
        List<String> allViewIds = mDownloadStatusAreaIds.get("all");
        List<View> views = new ArrayList<>();
        if (viewIds != null && allViewIds != null) {
            for (String viewId: viewIds) {
                if (allViewIds.contains(viewId)) {
                    views.add(viewIdMap.get(viewId));
                }
            }
        }
        mDownloadStatusAreaViews.put(key, views);
    }

    /**
     * A null map is ignored and any earlier ids are kept; otherwise a new map copying the entries
     * replaces them. The ids are only read during attach.
     */
    public void setDownloadStatusAreaIds(Map<String, List<String>> downloadStatusAreaIds) {
        if (downloadStatusAreaIds == null) {
            return;
        }
        this.mDownloadStatusAreaIds = new HashMap<>();
        this.mDownloadStatusAreaIds.putAll(downloadStatusAreaIds);
    }
}
