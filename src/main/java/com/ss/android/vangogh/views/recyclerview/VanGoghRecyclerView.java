/*
 * Shows a list of VanGogh view nodes in a RecyclerView and exposes view operations that JavaScript
 * can call. setData builds a fresh VanGoghLayoutManager and adapter from the nodes and starts
 * preloading through AsyncInflaterHelper. For vertical lists it also reads each node's
 * "anchor-type" style to set up a snap helper. Orientation is read only inside setData, so
 * setOrientation must come first. Touch dispatch records the vertical direction of the last
 * gesture, and every @JavascriptMethod forwards to the ViewJsImpl made in init.
 */
package com.ss.android.vangogh.views.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ss.android.vangogh.R;
import com.ss.android.vangogh.VanGoghLayoutInflater;
import com.ss.android.vangogh.VanGoghViewNode;
import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.impl.ViewJsImpl;
import com.ss.android.vangogh.message.js.JavascriptMethod;
import com.ss.android.vangogh.uimanager.BaseViewManager;
import com.ss.android.vangogh.views.IChildListView;
import com.ss.android.vangogh.views.base.IJSView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VanGoghRecyclerView extends RecyclerView implements IChildListView, IJSView {

    private static final String     TAG = "VanGoghRecyclerView";
    private static final String ANCHOR_TYPE = "anchor-type";
    private static final String     ANCHOR_NONE ="0";
    private static final String     ANCHOR_SUCK_TOP ="1";
    private static final String     ANCHOR_SUCK_BOTTOM ="2";

    private ViewJsImpl mViewJsImpl;

    private int mOrientation = OrientationHelper.VERTICAL;

    private VanGoghVerticalSnapHelper mSnapHelper;

    public VanGoghRecyclerView(Context context) {
        this(context, null);
    }

    public VanGoghRecyclerView(Context context, @Nullable AttributeSet attrs) {
        // The default style attribute is looked up by name in the platform resources; if
        // getIdentifier finds nothing it returns 0, which means no default style is applied.
        this(context, attrs, Resources.getSystem().getIdentifier("scrollViewStyle", "attr", "android"));
    }

    public VanGoghRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Declares that adapter content changes do not change the RecyclerView's own size, so item
        // updates need not re-measure the list itself.
        setHasFixedSize(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(true);

        // This view is offered focus before any of its children.
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);

        // All constructors reach init and the field is assigned only here, so the forwarding
        // methods below never see it null.
        mViewJsImpl = new ViewJsImpl(this);
    }

    /**
     * Takes effect only on the next setData call; until then the list stays vertical.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void setData(@NonNull VanGoghLayoutInflater vanGoghLayoutInflater,
                        @NonNull List<VanGoghViewNode> nodes,
                        @NonNull BaseViewManager viewManager) {
        // Each setData call replaces both the layout manager and the adapter, so earlier scroll
        // state and holders are dropped.
        VanGoghLayoutManager manager = new VanGoghLayoutManager(getContext());
        manager.setSmoothScrollbarEnabled(true);
        manager.setOrientation(mOrientation);
        manager.setNodes(nodes);
        setLayoutManager(manager);
        // The adapter constructor calls getBizInfo on this tag value, so R.id.context_data must be
        // set on the view before setData runs.
        VanGoghRecyclerViewAdapter adapter = new VanGoghRecyclerViewAdapter(vanGoghLayoutInflater,
                nodes,
                viewManager, (ViewContextData) getTag(R.id.context_data));

        setAdapter(adapter);

        AsyncInflaterHelper.preload(this, vanGoghLayoutInflater);

        if (mOrientation == OrientationHelper.VERTICAL) {
            processAnchors(nodes);
        }
    }

    /**
     * Collects every node marked "1" as a top anchor and accepts "2" only on the last node. For
     * example, styles [none, "1", "0", "1", "2"] give top anchors [1, 3] and bottom anchor 4,
     * while a "2" at index 2 of five nodes is ignored.
     */
    private void processAnchors(@NonNull List<VanGoghViewNode> nodes) {
        List<Integer> topAnchors = null;
        int bottomAnchor = -1;
        for (int i = 0; i < nodes.size(); i++) {
            VanGoghViewNode node = nodes.get(i);
            String anchorType = node.viewAttributes.styleAttrs.get(ANCHOR_TYPE);
            if (null != anchorType) {
                switch (anchorType) {
                    case ANCHOR_NONE:
                        break;
                    case ANCHOR_SUCK_TOP:
                        if (null == topAnchors) {
                            topAnchors = new ArrayList<Integer>();
                        }
                        topAnchors.add(i);
                        break;
                    case ANCHOR_SUCK_BOTTOM:
                        // only the last node may snap to the bottom
                        if (i == nodes.size() -1) {
                            bottomAnchor = i;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Any helper left from an earlier setData is released and cleared first, so at most one
        // helper is held at a time.
        if (null != mSnapHelper) {
            mSnapHelper.attachToRecyclerView(null);
            mSnapHelper = null;
        }
        // A null list means no top anchors and -1 means no bottom anchor, so a helper is created
        // only if at least one anchor was found.
        if (null != topAnchors || -1 != bottomAnchor) {
            VanGoghVerticalSnapHelper snapHelper = new VanGoghVerticalSnapHelper();
            snapHelper.setAnchors(topAnchors, bottomAnchor);
            snapHelper.attachToRecyclerView(this);
            mSnapHelper = snapHelper;
        }
    }

    /**
     * 1: 上
     * -1: 下
     * 0: 静止
     */
    private int mLastTouchOrientation;

    public int getLastTouchOrientation() {
        return mLastTouchOrientation;
    }

    /**
     * After a reset the value stays 0 until the next ACTION_UP or ACTION_CANCEL sets it again.
     */
    public void resetLastTouchOrientation() {
        mLastTouchOrientation = 0;
    }

    private float mDownY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The sign of start Y minus end Y gives the direction. A finger moving from y=500
                // to y=300 yields signum(200)=1 (up), the reverse yields -1, and no movement
                // yields 0.
                mLastTouchOrientation = (int)Math.signum(mDownY - ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                mLastTouchOrientation = (int)Math.signum(mDownY - ev.getY());
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public VanGoghLayoutManager getLayoutManager() {
        // Returns null before the first setData; a layout manager of another type set from
        // elsewhere would make this cast throw.
        return (VanGoghLayoutManager)super.getLayoutManager();
    }

    @Override
    public ViewJsImpl getViewJsImpl() {
        return mViewJsImpl;
    }

    /**
     * This and each JavaScript-callable method below only delegate to mViewJsImpl.
     */
    @JavascriptMethod
    @Override
    public void show() {
        mViewJsImpl.show();
    }

    @JavascriptMethod
    @Override
    public void hide() {
        mViewJsImpl.hide();
    }

    @JavascriptMethod
    @Override
    public void update(JSONObject diff) {
        mViewJsImpl.update(diff);
    }

    @JavascriptMethod
    @Override
    public void removeVangoghView() {
        mViewJsImpl.removeVangoghView();
    }

    @JavascriptMethod
    @Override
    public void removeVangoghAllViews() {
        mViewJsImpl.removeVangoghAllViews();
    }

    @JavascriptMethod
    @Override
    public void addVangoghView(View view) {
        mViewJsImpl.addVangoghView(view);
    }

    @JavascriptMethod
    @Override
    public void addVangoghView(View view, int index) {
        mViewJsImpl.addVangoghView(view, index);
    }

    @JavascriptMethod
    @Override
    public void startAnimation(JSONObject transition) {
        mViewJsImpl.startAnimation(transition);
    }

    @JavascriptMethod
    @Override
    public void onLoad(int itemId) {
        mViewJsImpl.onLoad(itemId);
    }

    @JavascriptMethod
    @Override
    public void onUnload(int itemId) {
        mViewJsImpl.onUnload(itemId);
    }

    @JavascriptMethod
    @Override
    public void onShow(int itemId) {
        mViewJsImpl.onShow(itemId);
    }

    @JavascriptMethod
    @Override
    public void onHide(int itemId) {
        mViewJsImpl.onHide(itemId);
    }

    @JavascriptMethod
    @Override
    public void onClick(int itemId) {
        mViewJsImpl.onClick(itemId);
    }

    @JavascriptMethod
    @Override
    public void onVisibleRect(int itemId) {
        mViewJsImpl.onVisibleRect(itemId);
    }
}
