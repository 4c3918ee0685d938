/*
 * Builds a styled text bubble View for each marker and animates it in or out on marker and map
 * clicks. addMarkInfoWindow, or getInfoWindow on first use, creates the view, its options and a
 * show/hide AnimatorSet pair, stored in maps under the same marker key. onMarkerClick and
 * onMapClick read those maps and use mLastClickedMarker to hide the previous marker's window
 * before another is shown. Custom window options are kept apart and only have their isDisplaying
 * flag flipped or cleared.
 */
package com.bytedance.bdp.service.plug.maplocate.amap.map2d;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.a_2;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.c;
import com.bytedance.bdp.bdpbase.util.UIUtils;
import com.bytedance.bdp.service.plug.map.model.BdpCubicBezierInterpolator;
import com.bytedance.bdp.service.plug.map.model.BdpCustomInfoWindowOptions;
import com.bytedance.bdp.service.plug.map.model.BdpInfoWindowOptions;
import com.bytedance.bdp.service.plug.maplocate.amap.InfoWindowDrawable;

import java.util.HashMap;
import java.util.Map;

public class InfoWindowController implements a_2.b, a_2.e, a_2.j {

  private final Map<c, View> mIWViewMap = new HashMap<>();

  private final Map<c, BdpInfoWindowOptions> mIWOptMap = new HashMap<>();

  private final Map<c, BdpCustomInfoWindowOptions> mCustomIWOptMap = new HashMap<>();

  /**
   * Index 0 holds the show animation and index 1 the hide animation for that marker's view.
   */
  private final Map<c, AnimatorSet[]> mAnimatorSetMap = new HashMap<>();

  private final Context mContext;

  /**
   * Marker of the latest click that showed or hid a window; read by the next marker click and by
   * map clicks.
   */
  private c mLastClickedMarker;

  public InfoWindowController(Context context) {
    mContext = context;
  }

  public void addMarkCustomInfoWindow(c marker, BdpCustomInfoWindowOptions options) {
    mCustomIWOptMap.put(marker, options);
  }

  /**
   * Null options fall back to defaults, and a second call for the same marker replaces its view,
   * options and animations. Show runs 150 ms, moving the view 10 px up while fading in; hide fades
   * out over 300 ms; both use the same cubic Bezier curve.
   */
  public void addMarkInfoWindow(final c marker, BdpInfoWindowOptions options) {
    if (options == null) {
      options = new BdpInfoWindowOptions(null);
    }
    final View view = parseToView(marker, options);
    mIWViewMap.put(marker, view);
    mIWOptMap.put(marker, options);

    AnimatorSet[] sets = new AnimatorSet[2];
    sets[0] = new AnimatorSet();
    sets[0].setInterpolator(new BdpCubicBezierInterpolator(0.39, 0.57, 0.56, 1.00));
    ObjectAnimator transAnicShow = ObjectAnimator.ofFloat(view, "translationY", 0f, -10f)
        .setDuration(150);
    ObjectAnimator alphaAnicShow = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(150);
    sets[0].play(transAnicShow).with(alphaAnicShow);

    ObjectAnimator alphaAnicHide = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(300);
    sets[1] = new AnimatorSet();
    sets[1].setInterpolator(new BdpCubicBezierInterpolator(0.39, 0.57, 0.56, 1.00));
    sets[1].play(alphaAnicHide);

    mAnimatorSetMap.put(marker, sets);
  }

  private View parseToView(c marker, BdpInfoWindowOptions options) {
    FrameLayout parentView = new FrameLayout(mContext);

    int anchorX = Math.round(UIUtils.dip2Px(mContext, (float) options.getAnchorX()));
    int anchorY = Math.round(UIUtils.dip2Px(mContext, (float) options.getAnchorY()));
    parentView.setBackgroundColor(Color.TRANSPARENT);
    parentView.setClickable(false);

    TextView contentView = new TextView(mContext);
    String content = options.getContent();
    String markerTitle = marker.e();
    // The title is copied into the options before any early return, so onMarkerClick can test
    // opt.title later.
    options.title = markerTitle;
    float fontSize = (float) options.getFontSize();
    // A negative size falls back to 12, while exactly 0 yields the empty, transparent container
    // below.
    if (fontSize < 0) {
      fontSize = 12;
    }
    if ((TextUtils.isEmpty(content) && TextUtils.isEmpty(markerTitle)) || fontSize == 0) {
      return parentView;
    }

    if (!TextUtils.isEmpty(content)) {
      contentView.setText(content);
    } else {
      contentView.setMaxWidth((int) UIUtils.dip2Px(mContext, 164));
      contentView.setText(markerTitle);
    }
    contentView.setTextSize(fontSize);

    int color = UIUtils.parseColor(UIUtils.rgbaToFullARGBStr(options.getColor(), "#222222"), "#222222");
    contentView.setTextColor(color);

    float borderRadius = UIUtils.dip2Px(mContext, (float) options.getBorderRadius());
    float sjWidth = UIUtils.dip2Px(mContext, 5);
    float sjHeight = UIUtils.dip2Px(mContext, 12);

    String bgColorStr = options.getBgColor();

    InfoWindowDrawable infoWindowDrawable = new InfoWindowDrawable(sjWidth, sjHeight);
    infoWindowDrawable.setBorderRadius(borderRadius);
    if (bgColorStr != null) {
      int bgColor = UIUtils.parseColor(UIUtils.rgbaToFullARGBStr(bgColorStr, "#FFFFFFFF"), "#FFFFFFFF");
      infoWindowDrawable.setBgColor(bgColor);
    }

    int padding = (int) UIUtils.dip2Px(mContext, (float) options.getPadding());
    if (options.getBorderWidth() != 0) {
      float borderWidth = UIUtils.dip2Px(mContext, (float) options.getBorderWidth());
      // Half the border width is added, e.g. 16 px padding with a 4 px border becomes 18 px on
      // each side.
      padding += borderWidth / 2;
      int borderColor = UIUtils.parseColor(UIUtils.rgbaToFullARGBStr(options.getBorderColor(), "#000000"), "#000000");
      infoWindowDrawable.setBorderWidth(borderWidth);
      infoWindowDrawable.setBorderColor(borderColor);
    }
    contentView.setPadding(padding, padding, padding, padding);
    contentView.setGravity(options.getTextAlign().getGravity());

    contentView.setBackground(infoWindowDrawable);
    // Padding is applied again after the background is set, with the bottom enlarged by sjWidth,
    // the 5 dp value also given to InfoWindowDrawable.
    contentView.setPadding(padding, padding, padding, (int) (padding + sjWidth));

    contentView.setEllipsize(TextUtils.TruncateAt.END);
    parentView.addView(contentView);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    // A positive anchor becomes a left/top margin and a negative one a right/bottom margin of its
    // size; e.g. anchorX -10 px gives left 0, right 10.
    params.setMargins(Math.max(anchorX, 0), Math.max(anchorY, 0),
        Math.abs(Math.min(anchorX, 0)), Math.abs(Math.min(anchorY, 0)));

    return parentView;
  }

  @Override
  public View getInfoContents(c marker) {
    return null;
  }

  @Override
  public View getInfoWindow(c marker) {
    // Builds a default window on first request for a marker that addMarkInfoWindow never saw,
    // which also creates its animator pair.
    View view = mIWViewMap.get(marker);
    if (view == null) {
      addMarkInfoWindow(marker, new BdpInfoWindowOptions(null));
      view = mIWViewMap.get(marker);
    }
    return view;
  }

  @Override
  public boolean onMarkerClick(final c marker) {
    // Flips the clicked marker's custom flag and clears it on every other options object not equal
    // to it; a marker with no custom options gets null, so all others are cleared.
    BdpCustomInfoWindowOptions options = mCustomIWOptMap.get(marker);
    switchCustomInfoWindow(options);
    for (BdpCustomInfoWindowOptions opt : mCustomIWOptMap.values()) {
      if (opt != null) {
        if (!opt.equals(options)) {
          hideCustomInfoWindow(opt);
        }
      }
    }

    final View view = mIWViewMap.get(marker);
    final BdpInfoWindowOptions opt = mIWOptMap.get(marker);
    // View and options are stored together, so a non-null view means opt and the animator pair
    // exist; empty content and title end the click with no animation.
    if (view == null || (TextUtils.isEmpty(opt.getContent()) && TextUtils.isEmpty(opt.title))) {
      return true;
    }

    final AnimatorSet showAnimatorSet = mAnimatorSetMap.get(marker)[0];
    final AnimatorSet hideAnimatorSet = mAnimatorSetMap.get(marker)[1];
    AnimatorSet oldHideAnimatorSet =
        mLastClickedMarker != null ? mAnimatorSetMap.get(mLastClickedMarker)[1] : null;

    // When h() is true for this marker, its own hide animation runs and g() is called when it
    // ends. Listeners are removed first so callbacks from earlier clicks do not pile up on the
    // reused AnimatorSet.
    if (marker.h()) {
      // last and cur is same
      hideAnimatorSet.removeAllListeners();
      hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          marker.g();
          mLastClickedMarker = marker;
        }
      });
      hideAnimatorSet.start();
    } else {
      // If the previous marker's h() is true, its hide animation runs first, and this marker's f()
      // and show animation start only when it ends; oldHideAnimatorSet is non-null here because
      // mLastClickedMarker was checked.
      if (mLastClickedMarker != null && mLastClickedMarker.h()) {
        // hide the last info window before showing the current one
        oldHideAnimatorSet.removeAllListeners();
        oldHideAnimatorSet.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (!TextUtils.isEmpty(opt.getContent()) || !TextUtils.isEmpty(opt.title)) {
              marker.f();
              showAnimatorSet.start();
            }
            mLastClickedMarker.g();
            mLastClickedMarker = marker;
          }
        });
        oldHideAnimatorSet.start();
      } else {
        // last is null or hidden, show directly
        marker.f();
        showAnimatorSet.start();
        mLastClickedMarker = marker;
      }
    }
    return true;
  }

  @Override
  public void onMapClick(LatLng latLng) {
    // Runs the last marker's hide animation only when its h() is true, but clears its custom
    // window flag either way; mLastClickedMarker keeps its value.
    if (mLastClickedMarker != null) {
      if (mLastClickedMarker.h()) {
        AnimatorSet hideAnimatorSet = mAnimatorSetMap.get(mLastClickedMarker)[1];
        hideAnimatorSet.removeAllListeners();
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            mLastClickedMarker.g();
          }
        });
        hideAnimatorSet.start();
      }
      hideCustomInfoWindow(mCustomIWOptMap.get(mLastClickedMarker));
    }
  }


  public void hideCustomInfoWindow(BdpCustomInfoWindowOptions options) {
    if (options != null) {
      options.isDisplaying = false;
    }
  }

  /**
   * Null is ignored; otherwise the flag flips, so two clicks on the same marker restore its
   * earlier state.
   */
  public void switchCustomInfoWindow(BdpCustomInfoWindowOptions options) {
    if (options != null) {
      options.isDisplaying = !options.isDisplaying;
    }
  }
}
