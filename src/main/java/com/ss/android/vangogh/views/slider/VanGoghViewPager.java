/*
 * Hosts a DoubleDirectionViewPager inside a RelativeLayout and fills it with pages built from view
 * nodes by VanGoghViewPagerAdapter. It tells each page when it becomes visible or hidden. When the
 * page changes, it posts an "increase" or "decrease" event on the context's event bus, keyed by
 * the subscriber name. Other pagers subscribed to the same name receive the event and step their
 * own pager by one page, so pagers that share a name move together. mIsFromOtherEvent and
 * mCurrentPageIndex are shared by the page-change listener and the bus callback, so that a move
 * caused by the bus is not posted again.
 */
package com.ss.android.vangogh.views.slider;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.vangogh.R;
import com.ss.android.vangogh.VanGoghEventBus;
import com.ss.android.vangogh.VanGoghLayoutInflater;
import com.ss.android.vangogh.VanGoghViewNode;
import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.bridge.ViewEventInfo;
import com.ss.android.vangogh.impl.ViewJsImpl;
import com.ss.android.vangogh.message.js.JavascriptMethod;
import com.ss.android.vangogh.uimanager.BaseViewManager;
import com.ss.android.vangogh.util.VanGoghViewUtils;
import com.ss.android.vangogh.views.IChildListView;
import com.ss.android.vangogh.views.ISubscribeView;
import com.ss.android.vangogh.views.OnVisibilityChangeListener;
import com.ss.android.vangogh.views.base.IJSView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VanGoghViewPager extends RelativeLayout implements IChildListView, ISubscribeView, IJSView {

  private static final String TAG = "com.ss.android.vangogh.views.slider.VanGoghViewPager";

  private DoubleDirectionViewPager mViewPager;
  private OnPageDecreaseListener mDecreaseListener;
  private OnPageIncreaseListener mIncreaseListener;
  private VanGoghViewPagerAdapter mViewPagerAdapter;
  private BaseViewManager mViewManager;
  private String mSubscriberName;

  /**
   * Set just before a bus-driven setCurrentItem and cleared by the onPageSelected call that
   * results, which then records the index without posting an event.
   */
  private volatile boolean mIsFromOtherEvent;
  /**
   * Index last seen by onPageSelected. It is compared with the new position to choose increase or
   * decrease, and it names the page to mark hidden.
   */
  private int mCurrentPageIndex;

  public VanGoghViewPager(Context context) {
    this(context, null);
  }

  public VanGoghViewPager(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VanGoghViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
    // Every IJSView method below forwards to this instance.
    mViewJsImpl = new ViewJsImpl(this);
  }

  /**
   * 初始化轮播图
   * @param context context
   */
  private void init(Context context) {
    // Inflates the layout with this view as parent, so findViewById can find slider_pager among
    // the children.
    inflate(context, R.layout.vangogh_viewpager, this);

    mViewPager = (DoubleDirectionViewPager) findViewById(R.id.slider_pager);
    // The adapter keeps the pager so it can read the current item, the context and the measured
    // width.
    mViewPagerAdapter = new VanGoghViewPagerAdapter(mViewPager);

    // Lets neighbouring pages draw into the pager's padding area, so several pages can show at
    // once.
    mViewPager.setClipToPadding(false);
    mViewPager.setAdapter(mViewPagerAdapter);

    initListeners();

    // Starting index for working out direction in onPageSelected.
    mCurrentPageIndex = mViewPager.getCurrentItem();
  }

  @NonNull
  public ViewPager getViewPager() {
    return mViewPager;
  }

  @NonNull
  public PagerAdapter getPagerAdapter() {
    return mViewPagerAdapter;
  }

  @Override
  public void setData(@NonNull VanGoghLayoutInflater inflater, @NonNull List<VanGoghViewNode> nodes, @NonNull BaseViewManager viewManager) {
    // The R.id.context_data tag must already hold a ViewContextData; the cast and getBizInfo
    // depend on it.
    mViewPagerAdapter.setData(inflater, viewManager, nodes, ((ViewContextData)getTag(R.id.context_data)).getBizInfo());
    mViewPagerAdapter.notifyDataSetChanged();
    // A limit equal to the page count keeps every page instantiated, so the adapter's maps hold a
    // view and a listener for each position.
    mViewPager.setOffscreenPageLimit(nodes.size());
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (null == mViewPager) return;
    // Announces the current page as visible again when attached. The listener is null if that page
    // has not been created yet.
    OnVisibilityChangeListener changeListener = mViewPagerAdapter.getVisibilityChangeListener(mViewPager.getCurrentItem());
    if (null != changeListener) {
      changeListener.onVisibilityChanged(true);
    }
  }

  public void initListeners() {

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // The new page is marked visible before the previously recorded page is marked hidden.
        OnVisibilityChangeListener changeListener = mViewPagerAdapter.getVisibilityChangeListener(position);
        if (null != changeListener) {
          changeListener.onVisibilityChanged(true);
        }
        changeListener = mViewPagerAdapter.getVisibilityChangeListener(mCurrentPageIndex);
        if (null != changeListener) {
          changeListener.onVisibilityChanged(false);
        }

        // A move started by a bus event only updates the index. It does not post an event, so two
        // subscribed pagers don't bounce the event back and forth.
        if (mIsFromOtherEvent) {
          mCurrentPageIndex = position;
          mIsFromOtherEvent = false;
          return;
        }

        // With no subscriber name there is no channel to post on.
        if (TextUtils.isEmpty(mSubscriberName)) {
          return;
        }
        ViewContextData contextData = VanGoghViewUtils.getContextDataByView(VanGoghViewPager.this);
        if (null == contextData) {
          return;
        }
        // The event payload is a one-element array that holds an empty JSON object.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(new JSONObject());
        // Moving from page 1 to page 2 posts "increase", and 2 to 0 posts "decrease". A jump of
        // several pages still posts one event, and receivers move by one page. Equal positions
        // post nothing.
        if (position > mCurrentPageIndex) {
          Message message = new Message();
          // what carries the channel (the hash of the name); arg1 carries this view's hash so the
          // sender can ignore its own message.
          message.what = mSubscriberName.hashCode();
          message.arg1 = VanGoghViewPager.this.hashCode();
          message.obj = new ViewEventInfo("increase", jsonArray, null, mSubscriberName, null);
          contextData.bus().sendMessage(message);
        }
        if (position < mCurrentPageIndex) {
          Message message = new Message();
          message.what = mSubscriberName.hashCode();
          message.arg1 = VanGoghViewPager.this.hashCode();
          message.obj = new ViewEventInfo("decrease", jsonArray, null, mSubscriberName, null);
          contextData.bus().sendMessage(message);
        }
        mCurrentPageIndex = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override
  public void subscribe(final View view, final String subscriberName) {
    // Subscribing again with the same name registers no second callback.
    if (TextUtils.equals(mSubscriberName, subscriberName)) {
      return;
    }
    mSubscriberName = subscriberName;
    // Without a context-data tag the name is stored, but no bus callback is registered.
    final ViewContextData contextData = (ViewContextData) getTag(R.id.context_data);
    if (null == contextData) {
      return;
    }
    contextData.bus().registerVanGoghCallback(new VanGoghEventBus.VanGoghCallback() {
      @Override
      public void run(Message message) {
        // 此View关注这个消息码
        if (message.what != subscriberName.hashCode()) {
          return;
        }
        // Only ViewEventInfo payloads carry an event name to act on.
        if(!(message.obj instanceof ViewEventInfo)) {
          return;
        }
        if (!(view instanceof VanGoghViewPager)) {
          return;
        }
        // Skips messages this same view posted, because their arg1 holds its hash.
        if (message.arg1 == view.hashCode()) {
          return;
        }
        ViewEventInfo eventInfo = (ViewEventInfo)message.obj;
        if (TextUtils.equals(eventInfo.getEventName(), "increase")) {
          int position = ((VanGoghViewPager)view).mViewPager.getCurrentItem();
          // Moves forward only when not on the last page. For example, with 3 pages and the
          // current item at 2, nothing happens.
          if (position < ((VanGoghViewPager)view).mViewPagerAdapter.getCount() - 1) {
            // Set before setCurrentItem so that the onPageSelected call it triggers treats the
            // move as bus-driven.
            mIsFromOtherEvent = true;
            ((VanGoghViewPager)view).getViewPager().setCurrentItem(position + 1, true);
          }
        } else if (TextUtils.equals(eventInfo.getEventName(), "decrease")){
          int position = ((VanGoghViewPager)view).mViewPager.getCurrentItem();
          // Moves back only when not on the first page.
          if (position > 0) {
            mIsFromOtherEvent = true;
            ((VanGoghViewPager)view).getViewPager().setCurrentItem(position - 1, true);
          }
        }
      }
    });
  }

  public interface OnPageIncreaseListener {

    void onPageIncrease();
  }

  public interface OnPageDecreaseListener {

    void onPageDecrease();
  }

  public void setOnPageIncreaseListener(OnPageIncreaseListener onPageIncreaseListener) {
    this.mIncreaseListener = onPageIncreaseListener;
  }

  public void setOnPageDecreaseListener(OnPageDecreaseListener onPageDecreaseListener) {
    this.mDecreaseListener = onPageDecreaseListener;
  }


  /**
   * Takes one of DoubleDirectionViewPager's orientation constants, which VanGoghViewPagerManager
   * maps from style strings.
   */
  public void setOrientation(int orientation) {
    if (null != mViewPager) {
      mViewPager.setOrientation(orientation);
    }
  }

  // region IJSView
  protected ViewJsImpl mViewJsImpl;

  @Override
  public ViewJsImpl getViewJsImpl() {
    return mViewJsImpl;
  }

  @Override
  @JavascriptMethod
  public void show() {
    mViewJsImpl.show();
    // GrowingIO tracking hooks for show()
    boolean handled = false;
    // Each check asks VdsAgent whether ViewJsImpl.show matches the listed type. Once one check
    // matches, handled skips the later checks, so at most one report is made.
    if (VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V", "android/app/Dialog")) {
      VdsAgent.showDialog((Dialog) (Object) mViewJsImpl);
      handled = true;
    }
    if (!handled && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V", "android/widget/Toast")) {
      VdsAgent.showToast((Toast) (Object) mViewJsImpl);
      handled = true;
    }
    if (!handled && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V", "android/app/TimePickerDialog")) {
      VdsAgent.showDialog((TimePickerDialog) (Object) mViewJsImpl);
      handled = true;
    }
    if (!handled && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V", "android/widget/PopupMenu")) {
      VdsAgent.showPopupMenu((PopupMenu) (Object) mViewJsImpl);
    }
  }

  /**
   * This and the remaining JavascriptMethod entries forward straight to mViewJsImpl with no added
   * logic.
   */
  @Override
  @JavascriptMethod
  public void hide() {
    mViewJsImpl.hide();
  }

  @Override
  @JavascriptMethod
  public void update(JSONObject jsonObject) {
    mViewJsImpl.update(jsonObject);
  }

  @Override
  @JavascriptMethod
  public void removeVangoghView() {
    mViewJsImpl.removeVangoghView();
  }

  @Override
  @JavascriptMethod
  public void removeVangoghAllViews() {
    mViewJsImpl.removeVangoghAllViews();
  }

  @Override
  @JavascriptMethod
  public void addVangoghView(View view) {
    mViewJsImpl.addVangoghView(view);
  }

  @Override
  @JavascriptMethod
  public void addVangoghView(View view, int index) {
    mViewJsImpl.addVangoghView(view, index);
  }

  @Override
  @JavascriptMethod
  public void startAnimation(JSONObject jsonObject) {
    mViewJsImpl.startAnimation(jsonObject);
  }

  @Override
  @JavascriptMethod
  public void onLoad(int callbackId) {
    mViewJsImpl.onLoad(callbackId);
  }

  @Override
  @JavascriptMethod
  public void onUnload(int callbackId) {
    mViewJsImpl.onUnload(callbackId);
  }

  @Override
  @JavascriptMethod
  public void onShow(int callbackId) {
    mViewJsImpl.onShow(callbackId);
  }

  @Override
  @JavascriptMethod
  public void onHide(int callbackId) {
    mViewJsImpl.onHide(callbackId);
  }

  @Override
  @JavascriptMethod
  public void onClick(int callbackId) {
    mViewJsImpl.onClick(callbackId);
  }

  @Override
  @JavascriptMethod
  public void onVisibleRect(int callbackId) {
    mViewJsImpl.onVisibleRect(callbackId);
  }

// endregion

}
