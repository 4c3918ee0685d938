/*
 * Supplies two extra VanGogh view managers, one for images and one for gesture tracking, through a
 * lazily created process-wide singleton.
 */
package com.ss.android.ad.vangogh.feed;

import android.view.View;

import com.ss.android.ad.vangogh.views.TTVanGoghGestureTrackerViewManager;
import com.ss.android.ad.vangogh.views.TTVanGoghImageViewManager;
import com.ss.android.vangogh.ttad.api.IViewManagersCreator;
import com.ss.android.vangogh.uimanager.BaseViewManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class DynamicViewManagerCreator implements IViewManagersCreator {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile DynamicViewManagerCreator sInstance;
    private List<BaseViewManager<? extends View>> mViewManagerList;

    private DynamicViewManagerCreator() {
        mViewManagerList = new ArrayList<>();
        mViewManagerList.add(new TTVanGoghImageViewManager());
        mViewManagerList.add(new TTVanGoghGestureTrackerViewManager());
    }

    public static DynamicViewManagerCreator getInstance() {
        if (sInstance == null) {
            synchronized (DynamicViewManagerCreator.class) {
                if (sInstance == null) {
                    sInstance = new DynamicViewManagerCreator();
                }
            }
        }
        return sInstance;
    }

    @Nullable
    @Override
    public List<BaseViewManager<? extends View>> create() {
        // Returns the same list built in the constructor on every call, so callers share it and
        // see any change made to it; it is never null.
        return mViewManagerList;
    }

}
