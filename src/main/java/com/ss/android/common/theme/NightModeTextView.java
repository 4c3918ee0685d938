/*
 * A text view that keeps resource ids for its text color, compound drawables and background. It
 * reads them from android: attributes in the three-argument constructor, and some resource-based
 * setters store them too. Setters taking a raw color or Drawable pass it straight to the
 * superclass and record nothing. setTextColorRes and setBackgroundResource store the id before
 * applying it. setBackgroundColorRes and setCompoundDrawablesRes apply resources without storing
 * their ids.
 */
package com.ss.android.common.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

public class NightModeTextView extends AppCompatTextView implements INightModeView {
	/**
	 * Namespace of the framework attributes read in the constructor.
	 */
	private final static String ANDROID_XMLNS = "http://schemas.android.com/apk/res/android";

	private boolean mNightMode;

	private int mTextColorRes;
	private int mDrawableLeftRes;
	private int mDrawableRightRes;
	private int mDrawableTopRes;
	private int mDrawableBottomRes;
	private int mBackgroundRes;
	private boolean mIsRegistered;

	public NightModeTextView(Context context) {
		this(context, null);
	}

	public NightModeTextView(Context context, AttributeSet attrs) {
		super(context, attrs,0);
	}

	/**
	 * getAttributeResourceValue returns the passed default, here the still-zero field, when the
	 * attribute is missing or is a literal value rather than a resource reference. So a literal
	 * text color like #fff leaves mTextColorRes at 0.
	 */
	public NightModeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mNightMode = false;
		if (attrs != null) {
			mTextColorRes = attrs.getAttributeResourceValue(ANDROID_XMLNS, "textColor", mTextColorRes);
			mDrawableLeftRes = attrs.getAttributeResourceValue(ANDROID_XMLNS, "drawableLeft", mDrawableLeftRes);
			mDrawableRightRes = attrs.getAttributeResourceValue(ANDROID_XMLNS, "drawableRight", mDrawableRightRes);
			mDrawableTopRes = attrs.getAttributeResourceValue(ANDROID_XMLNS, "drawableTop", mDrawableTopRes);
			mDrawableBottomRes = attrs.getAttributeResourceValue(ANDROID_XMLNS, "drawableBottom", mDrawableBottomRes);
			mBackgroundRes = attrs.getAttributeResourceValue(ANDROID_XMLNS, "background", mBackgroundRes);
		}
	}

	@Override
	@Deprecated
	public void setTextColor(@ColorInt int color) {
		super.setTextColor(color);
	}

	public void setTextColorRes(@ColorRes int colorId) {
		mTextColorRes = colorId;
		// No zero check here: an id that does not resolve makes getColor throw
		// Resources.NotFoundException.
		super.setTextColor(getResources().getColor(mTextColorRes));
	}

	@Override
	@Deprecated
	public void setBackgroundColor(@ColorInt int color) {
		super.setBackgroundColor(color);
	}

	public void setBackgroundColorRes(@ColorRes int colorId) {
		// Id 0 leaves the background unchanged.
		if (colorId == 0) {
			return;
		}

		super.setBackgroundColor(getResources().getColor(colorId));
	}

	@Override
	public void setBackgroundResource(@DrawableRes int resId) {
		// The id is recorded even when it is 0, but 0 does not clear the current background
		// because the superclass is not called.
		mBackgroundRes = resId;

		if (resId != 0) {
			super.setBackgroundResource(resId);
		}
	}

	@Override
	@Deprecated
	public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right,
									 @Nullable Drawable bottom) {
		super.setCompoundDrawables(left, top, right, bottom);
	}

	/**
	 * Each side is resolved on its own. A 0 id keeps that side's current drawable from
	 * getCompoundDrawables, ordered left, top, right, bottom. So setCompoundDrawablesRes(id, 0, 0,
	 * 0) replaces only the left one, and bounds come from each drawable's intrinsic size.
	 */
	public void setCompoundDrawablesRes(@DrawableRes int leftId, @DrawableRes int topId, @DrawableRes int rightId,
										@DrawableRes int bottomId) {
		Drawable[] drawables = getCompoundDrawables();

		Drawable left = null;
		if (leftId != 0) {
			left = getResources().getDrawable(leftId);
		}

		if (left == null) {
			left = drawables[0];
		}

		Drawable top = null;
		if (topId != 0) {
			top = getResources().getDrawable(topId);
		}

		if (top == null) {
			top = drawables[1];
		}

		Drawable right = null;
		if (rightId != 0) {
			right = getResources().getDrawable(rightId);
		}

		if (right == null) {
			right = drawables[2];
		}

		Drawable bottom = null;
		if (bottomId != 0) {
			bottom = getResources().getDrawable(bottomId);
		}

		if (bottom == null) {
			bottom = drawables[3];
		}

		super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

	@Override
	public void tryRefreshTheme(boolean night) {

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getVisibility();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}
}
