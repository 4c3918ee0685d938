/*
 * Base for native components that mirror a tag from the page. It holds the component id, type and
 * owning NativeContext. On bindData it stores the tag, parses the tag's raw JSON into a typed T
 * through the subclass's parse, notifies attached observers and then calls the onDataChanged hook.
 * The styling getters read from the bound tag and fall back to defaults before any tag is bound.
 * Subclasses supply parse and may override performAction, onDataChanged, onLocationChange and
 * canRecycle.
 */
package com.bytedance.bytewebview.nativerender.core;

import android.content.Context;
import android.view.View;

import com.bytedance.bytewebview.nativerender.ByteLog;
import com.bytedance.bytewebview.nativerender.core.webbridge.NativeTag;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class AbstractNativeComponent<T> implements NativeComponentInterface<T> {

    private static final String TAG = "AbstractNativeComponent";

    private final String mViewType;

    private int mId;

    private T mData;

    private String mDataExtra;

    protected Context mContext;

    NativeContext mNativeContext;

    /**
     * Holds Android's DataSetObserver, not this package's class of the same name. Only onChanged
     * is called, once per bindData. The list is package-visible and this class has no method that
     * adds to it.
     */
    ArrayList<android.database.DataSetObserver> mDataSetObservableList = new ArrayList<>();

    private NativeTag mNativeTag;

    public AbstractNativeComponent(NativeContext nativeContext, int id, String type) {
        mId = id;
        mViewType = type;
        mNativeContext = nativeContext;
        // The context comes from the NativeContext's activity, so nativeContext must be non-null
        // here.
        mContext = mNativeContext.getActivity();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The extra and the parsed data are stored before observers run, so observers read the new
     * values through getData and getDataExtra. onDataChanged runs after every observer.
     */
    @Override public void bindData(NativeTag tag) {
        mNativeTag = tag;
        mDataExtra = mNativeTag.getDataExtra();
        mData = parse(tag.mData);
        notifyDataBind();
        onDataChanged();
    }

    private void notifyDataBind() {
        for (android.database.DataSetObserver observer : mDataSetObservableList) {
            observer.onChanged();
        }
    }

    public NativeContext getNativeContext() {
        return mNativeContext;
    }

    public T getData() {
        return mData;
    }

    @Override public int getId() {
        return mId;
    }

    @Override public String getType() {
        return mViewType;
    }

    /**
     * Before a tag is bound these getters give z-index 0, radius {0,0,0,0} and background 0.
     * NativeComponentWrap treats a background of 0 as unset.
     */
    @Override public int getZIndex() {
        if (mNativeTag == null) {
            return 0;
        }
        return mNativeTag.getZIndex();
    }

    @Override public float[] getRadius() {
        if (mNativeTag == null) {
            return new float[] {0, 0, 0, 0};
        }
        return mNativeTag.getRadius();
    }

    @Override public int getBackgroundColor() {
        if (mNativeTag == null) {
            return 0;
        }
        return mNativeTag.getBackgroundColor();
    }

    public String getDataExtra() {
        return mDataExtra;
    }

    @Override
    public void performAction(String action, JSONObject params) {

    }

    protected void onDataChanged() {

    }

    @Override
    public void onLocationChange(View rootView, int left, int top, int width, int height) {

        ByteLog.d(TAG, "id:", getId(), " left:", left, " top:", top, " width:", width, " height:", height);

    }

    @Override
    public abstract T parse(JSONObject data);

    /**
     * Defaults to true, so subclasses must override this to opt out of view recycling.
     */
    @Override
    public boolean canRecycle() {
        return true;
    }
}
