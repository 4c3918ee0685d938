/*
 * Shared state for one rendered VanGogh context: an event bus made with the object, a lazily built
 * map from id to view, section content, an id and the root view. Views are registered by id with
 * putViewId and found again with findViewById.
 */
package com.ss.android.vangogh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class BaseContextData {

    public static final String CONTEXT_ATTR_ID = "id";
    public static final String CONTEXT_ATTR_CONTENT = "value";
    public static final String CONTEXT_TAG_NAME = "Context";

    private VanGoghEventBus mVanGoghEventBus;

    private Map<String, View> mViewIdMap;

    private Object mSectionContent;

    private String mId;

    private View mRootVanGoghView;

    public BaseContextData(){
        // The bus binds to the main Looper, so building this object needs no Looper on the calling
        // thread.
        mVanGoghEventBus = new VanGoghEventBus();
    }

    public VanGoghEventBus bus(){
        return mVanGoghEventBus;
    }

    public Object getSectionContent() {
        return mSectionContent;
    }

    public void setSectionContent(Object sectionContent) {
        this.mSectionContent = sectionContent;
    }

    /**
     * Creates the map on the first registration; a repeated id replaces the earlier view.
     */
    public void putViewId(@NonNull String id, @NonNull View view){
        if (mViewIdMap==null){
            mViewIdMap = new HashMap<>();
        }
        mViewIdMap.put(id, view);
    }

    @Nullable
    public View findViewById(@NonNull String id){
        // Before any putViewId call there is no map, so every lookup returns null.
        if (mViewIdMap==null){
            return null;
        }
        return mViewIdMap.get(id);
    }

    /**
     * Returns the live map, not a copy, and null until the first putViewId.
     */
    public Map<String, View> getViewIdMap() {
        return mViewIdMap;
    }


    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public View getRootVanGoghView() {
        return mRootVanGoghView;
    }

    public void setRootVanGoghView(View rootVanGoghView) {
        this.mRootVanGoghView = rootVanGoghView;
    }
}
