/*
 * Decorates a NativeComponentInterface so its view is hosted in a CardView. onCreateView makes the
 * inner component's view the card's child. bindData and onViewRecycle apply the card's radius and
 * background and pass the child at index 0 to the inner component, and onLocationChange also
 * passes that child. Every other call is forwarded unchanged. Those three methods expect a
 * CardView made here; any other view is logged and never reaches the inner component, and bindData
 * then returns false.
 */
package com.bytedance.bytewebview.nativerender.core;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.bytewebview.nativerender.ByteLog;
import com.bytedance.bytewebview.nativerender.card.CardView;
import com.bytedance.bytewebview.nativerender.core.webbridge.NativeTag;

import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NativeComponentWrap implements NativeComponentInterface{


    public static final String TAG = "NativeComponentWrap";
    private final NativeComponentInterface mAbstractNativeComponent;

    public NativeComponentWrap(NativeComponentInterface component) {
        mAbstractNativeComponent = component;
    }

    @Override public void performAction(String action, JSONObject params) {
        mAbstractNativeComponent.performAction(action, params);
    }

    @Override public float[] getRadius() {
        return mAbstractNativeComponent.getRadius();
    }

    @Override public int getBackgroundColor() {
        return mAbstractNativeComponent.getBackgroundColor();
    }

    @Override public void bindData(NativeTag tag) {
        mAbstractNativeComponent.bindData(tag);
    }

    @Override public Object parse(JSONObject data) {
        return mAbstractNativeComponent.parse(data);
    }

    @Override public int getId() {
        return mAbstractNativeComponent.getId();
    }

    @Override public String getType() {
        return mAbstractNativeComponent.getType();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override public boolean bindData(View view, Object data) {
        if (view instanceof CardView) {
            CardView cardView = (CardView) view;
            cardView.setRadius(getRadius());
            int backgroundColor = getBackgroundColor();
            if (backgroundColor != 0) {
                cardView.setBackgroundColor(backgroundColor);
            }
            View child = cardView.getChildAt(0);
            return mAbstractNativeComponent.bindData(child, data);
        } else {
            ByteLog.e(TAG, "bindData error the view is not a card View");
        }
        return false;
    }

    @Override public Object getData() {
        return mAbstractNativeComponent.getData();
    }

    @Override public View onCreateView(Context context, ViewGroup container) {
        // The inner view is created with the card as its container and added first, so it is the
        // child at index 0 that the other methods look up.
        CardView cardView = new CardView(context);
        cardView.addView(mAbstractNativeComponent.onCreateView(context, cardView));
        cardView.setPreventCornerOverlap(false);
        return cardView;
    }

    @Override public void onRemove() {
        mAbstractNativeComponent.onRemove();
    }

    /**
     * Gives the unwrapped component, for callers that need its own type.
     */
    public NativeComponentInterface getRealComponoent() {
        return mAbstractNativeComponent;
    }

    @Override public int getZIndex() {
        return mAbstractNativeComponent.getZIndex();
    }

    /**
     * Applies the same styling as bindData, so a reused card takes this component's radius and any
     * nonzero background before the inner component recycles the child.
     */
    @Override public void onViewRecycle(View view) {
        if (view instanceof CardView) {
            CardView cardView = (CardView) view;
            cardView.setRadius(getRadius());
            int backgroundColor = getBackgroundColor();
            if (backgroundColor != 0) {
                cardView.setBackgroundColor(backgroundColor);
            }
            View child = cardView.getChildAt(0);
            mAbstractNativeComponent.onViewRecycle(child);
        } else {
            ByteLog.e(TAG, "bindData error the view is not a card View");
        }
    }

    @Override public boolean canRecycle() {
        return mAbstractNativeComponent.canRecycle();
    }

    /**
     * The coordinates pass through unchanged; only the view is swapped for the card's child.
     */
    @Override public void onLocationChange(View rootView, int left, int top, int width, int height) {
        if (mAbstractNativeComponent != null) {
            if (rootView instanceof CardView) {
                View child = ((CardView) rootView).getChildAt(0);
                mAbstractNativeComponent.onLocationChange(child, left, top, width, height);
            } else {
                ByteLog.e(TAG, "bindData error the view is not a card View");
            }
        }

    }
}
