/*
 * Renders a horizontal progress bar that doubles as a download button, drawing a centered status
 * label over the bar. Callers drive it through setState or setStateAndProgress. Both store the
 * state, let initForState swap the text color, progress drawable and background for that state,
 * then invalidate. onDraw then paints the drawables and the label that getText picks for the
 * stored state. Progress runs from 0 to 100, and only setStateAndProgress updates the percentage
 * shown in the downloading label.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.webview.R;

import org.json.JSONObject;

public class WebViewDownloadProgressView extends ProgressBar {
	/**
	 * State codes read by initForState and getText. An unknown value keeps the current look and
	 * shows the idle label.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_DOWNLOAD_FINISH = 3;
	public static final int STATE_INSTALL_FINISH = 4;
	public static final int STATE_FAILED = 5;

	/**
	 * Default label size in sp, which becomes pixels only when it is set on the paint.
	 */
	protected static final float TEXT_SIZE_SP = 16;
	protected int mState;
	/**
	 * Percentage shown in the downloading label. Only setStateAndProgress writes it, so setState
	 * alone leaves the old number.
	 */
	protected int mProgress;
	protected Paint mTextPaint;
	protected Rect mTextRect;
	protected float mTextSize = TEXT_SIZE_SP;
	protected Context mContext;

	public WebViewDownloadProgressView(Context context) {
		// Uses the horizontal bar style as the default style attribute, so this constructor draws
		// a horizontal bar rather than the platform's default spinner.
		super(context, null, android.R.attr.progressBarStyleHorizontal);
		// The rect must exist before the first onDraw, which measures the label into it.
		this.mTextRect = new Rect();
		init(context, null);
	}

	public WebViewDownloadProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mTextRect = new Rect();
		init(context, attrs);
	}

	protected void init(Context context, AttributeSet attrs) {
		mContext = context;
		// Determinate mode with a max of 100 lets progress values be read as percentages. The view
		// starts with no progress drawable and the idle background, matching STATE_IDLE.
		setIndeterminate(false);
		setIndeterminateDrawable(ContextCompat.getDrawable(mContext, android.R.drawable.progress_indeterminate_horizontal));
		setProgressDrawable(null);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_webview_download_progress_idle));
		setMax(100);

		this.mTextPaint = new Paint();
		this.mTextPaint.setDither(true);
		this.mTextPaint.setAntiAlias(true);
		this.mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.mTextPaint.setTextAlign(Paint.Align.LEFT);
		// The paint takes pixels, so the sp value goes through UIUtils.sp2px first, as it does in
		// setTextSize.
		this.mTextPaint.setTextSize(UIUtils.sp2px(mContext, mTextSize));
		this.mTextPaint.setTypeface(Typeface.MONOSPACE);
	}

	public void setStyle(JSONObject style) {

	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// The base class draws the background and progress drawables first, so the label painted
		// afterwards sits on top of them.
		super.onDraw(canvas);
		drawProgressBar(canvas);
	}

	protected void drawProgressBar(Canvas canvas) {
		drawText(canvas, this.mState);
	}

	private void drawText(Canvas canvas, int state) {
		String text = getText(state);
		drawText(canvas, text);
	}

	private void drawText(Canvas canvas, String text) {
		this.mTextRect.set(0, 0, 0, 0);
		this.mTextPaint.getTextBounds(text, 0, text.length(), this.mTextRect);
		// Centers the label by its measured bounds, which are relative to the baseline origin, so
		// subtracting their center from the view center gives the draw origin. Example: a 200x60
		// view with bounds left 0, top -30, right 80, bottom 10 gives centerX 40 and centerY -10,
		// so the text is drawn at x 60 with its baseline at y 40.
		canvas.drawText(text, getWidth() / 2 - this.mTextRect.centerX(), getHeight() / 2
				- this.mTextRect.centerY(), this.mTextPaint);
	}

	/**
	 * Restyles for a state without storing it. Idle and failed reset progress to 0 and drop the
	 * progress drawable. Downloading and paused keep the current progress, and both finished
	 * states fill the bar to 100.
	 */
	protected void initForState(int state) {
		switch (state) {
			case STATE_FAILED:
			case STATE_IDLE:
				setProgress(0);
				mTextPaint.setColor(getResources().getColor(R.color.article_detail_progress_view_bg));
				setProgressDrawable(null);
				setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_webview_download_progress_idle));
				break;

			case STATE_DOWNLOADING:
			case STATE_PAUSE:
				mTextPaint.setColor(getResources().getColor(R.color.ssxinbaise1));
				setProgressDrawable(getResources().getDrawable(R.drawable.bg_webview_download_progress_view));
				setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_webview_download_progress_active));
				break;

			case STATE_DOWNLOAD_FINISH:
			case STATE_INSTALL_FINISH:
				setProgress(100);
				mTextPaint.setColor(getResources().getColor(R.color.ssxinbaise1));
				setProgressDrawable(getResources().getDrawable(R.drawable.bg_webview_download_progress_view));
				setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_webview_download_progress_active));
				break;

		}
	}

	protected String getText(int state) {
		switch (state) {
			case STATE_FAILED:
				return getResources().getString(R.string.landing_page_downloading_retry);
			case STATE_DOWNLOADING:
				// Formats the stored percentage into the downloading string, so the label follows
				// the last setStateAndProgress call.
				return getResources().getString(R.string.landing_page_downloading, this.mProgress);
			case STATE_PAUSE:
				return getResources().getString(R.string.landing_page_download_continue);
			case STATE_DOWNLOAD_FINISH:
				return getResources().getString(R.string.landing_page_download_install);
			case STATE_INSTALL_FINISH:
				return getResources().getString(R.string.landing_page_downloading_open);
			case STATE_IDLE:
			default:
				return getResources().getString(R.string.landing_page_download_now);
		}
	}

	public void setTextSize(float sp) {
		this.mTextSize = sp;
		// Converts the new size at once and invalidates, so the next draw uses it.
		this.mTextPaint.setTextSize(UIUtils.sp2px(mContext, mTextSize));
		invalidate();
	}

	public void setState(int state) {
		this.mState = state;
		initForState(this.mState);
		invalidate();
	}

	public void setStateAndProgress(int state, int progress) {
		this.mState = state;
		// Restyling runs before the progress is applied, so the given progress overrides the 0 or
		// 100 that initForState sets. For example, STATE_DOWNLOAD_FINISH with progress 40 leaves
		// the bar at 40.
		initForState(this.mState);
		super.setProgress(progress);
		this.mProgress = progress;
		invalidate();
	}
}
