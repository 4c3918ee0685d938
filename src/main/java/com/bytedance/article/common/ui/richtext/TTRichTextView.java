/*
 * Shows text with RichContent links as a TextView. It converts the content, can measure a
 * StaticLayout through mInterceptor, lets span dealers add spans and parses emoji. The overridden
 * setText(CharSequence, BufferType) then cuts the text to a line limit and appends an ellipsis
 * marker that carries a clickable span. mLayout, mLineCount, mMaxLines and mDefaultLines are
 * written by config, by the interceptor or by setters, and are read at setText time, so
 * setMaxLines must come before setText. onTouchEvent and performLongClick decide which touch
 * events the view consumes, based on a pressed span, the listeners set and the selection setting.
 */
package com.bytedance.article.common.ui.richtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.article.common.ui.imagespan.MultiLineCenterSSImageSpan;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.spandealer.SpanDealerFactory;
import com.bytedance.article.common.ui.richtext.textwatcher.TTRichTextViewConfig;
import com.bytedance.article.common.utils.ContentRichSpanUtils;
import com.bytedance.ttrichtext.R;
import com.bytedance.ttrichtext.utils.TextViewUtils;
import com.ss.android.article.base.utils.link.TouchLinkMovementMehtod;
import com.ss.android.article.base.utils.link.TouchableSpan;
import com.ss.android.emoji.utils.EmojiUtils;

@SuppressLint("AppCompatCustomView")
public class TTRichTextView extends AppCompatTextView {
	/**
	 * Holds the content of the latest rich setText call, which is then replaced by the converted
	 * display text. mInterceptor measures its layout from this field.
	 */
	private CharSequence mContent;

	/**
	 * Gives the line boundaries used for truncation and for processExternalLink. It comes from
	 * config or from mInterceptor, and when it is null no truncation happens.
	 */
	private StaticLayout mLayout;
	/**
	 * Line count of mLayout. Truncation happens only when this is greater than mMaxLines.
	 */
	private int mLineCount;

	private boolean mProcessLinkSpan;

	/**
	 * Zero means no limit. It is set by the overridden setMaxLines, which does not call super, and
	 * it is applied in setText.
	 */
	private int mMaxLines = 0;
	private int mDefaultLines = 6;
	private boolean mMaxLinesChanged = false;

	private OnEllipsisTextClickListener mOnEllipsisTextClickListener;

	/**
	 * Passed to convertToShow and processExternalLink. It is 2 unless config gives a positive
	 * external link type.
	 */
	private int mLinkType;

	/**
	 * The content exactly as passed in, before conversion, returned by getOriginContent.
	 */
	private CharSequence mOriginContent;

	public StaticLayout getmLayout() {
		return mLayout;
	}

	@Deprecated
	public interface OnDealedSpanListener {
		void OnDealSpan(SpannableStringBuilder content);
	}

	public TTRichTextView(Context context) {
		this(context, null);
	}

	public TTRichTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TTRichTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Below API 19, a separate listener tracks the pressed TouchableSpan.
		if (Build.VERSION.SDK_INT < 19) {
			setOnTouchListener(new TTRichOnTouchListener(this));
		}

		setMovementMethod(TouchLinkMovementMehtod.getInstance());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stays null when no span is pressed or when the lookup throws, and the event is then
		// treated as touching plain text.
		TouchableSpan link = null;
		try {
			if (getText() instanceof Spannable) {
				link = TouchLinkMovementMehtod.getPressedSpan(
						this,
						(Spannable) getText(),
						event);
			}
		} catch (Exception e) {
			// ignore the exception
		}
		switch (event.getAction()) {
			// On DOWN, a pressed span goes to super so the movement method handles it. Otherwise a
			// set click or long-click listener makes the view claim the gesture. Without either,
			// and with selection off, returning false leaves the gesture to parent views.
			case MotionEvent.ACTION_DOWN:
				if (link != null) {
					return super.onTouchEvent(event);
				}
				if (mIsClickableForNotRichText || mIsLongClickableForNotRichText) {
					super.onTouchEvent(event);
					return true;
				}

				if (!needSelectionText) {
					return false;
				}

				break;
			case MotionEvent.ACTION_UP:
				// After a handled long click, the following UP is consumed once, so super does not
				// also run its click handling.
				if (mDiscardActionUp && !needSelectionText) {
					mDiscardActionUp = false;
					return true;
				}
				break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Set from whether a non-null listener was passed to the overridden setOnClickListener or
	 * setOnLongClickListener.
	 */
	private boolean mIsClickableForNotRichText = false;
	private boolean mIsLongClickableForNotRichText = false;

	@Override
	public boolean performLongClick() {
		boolean res = super.performLongClick();

		// The flag is set only when the long click was handled and selection is off. The next
		// ACTION_UP clears it.
		if (res && !needSelectionText) {
			mDiscardActionUp = true;
		}

		return res;
	}

	private boolean mDiscardActionUp = false;

	private boolean processReplaceableLink = true;

	/**
	 * When true, a DOWN with no span and no listener falls through to super, and the UP after a
	 * long click is not swallowed.
	 */
	private boolean needSelectionText = false;

	public void setNeedSelectionText(boolean needSelectionText) {
		this.needSelectionText = needSelectionText;
	}

	@Override
	public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
		super.setOnLongClickListener(l);
		mIsLongClickableForNotRichText = l != null;
	}

	@Override
	public void setOnClickListener(@Nullable View.OnClickListener l) {
		super.setOnClickListener(l);
		mIsClickableForNotRichText = l != null;
	}

	@Override
	public void setTextSize(int unit, float size) {
		// Emoji spans are sized when they are parsed, so a changed pixel size re-parses the
		// current text. That text also passes through truncation again.
		float before = getTextSize();
		super.setTextSize(unit, size);
		float after = getTextSize();
		// 动态改变了textSize，需要特殊处理一下EmojiSpan，否则EmojiSpan仍然是原来大小
		if (before != after) {
			setText(EmojiUtils.parseEmoJi(getContext(), getText(), getTextSize(), true));
		}
	}

	public void setText(CharSequence content, RichContent rich_content) {
		// Uses the default config.
		setText(content, rich_content, TTRichTextViewConfig.getDefaultConfig());
	}

	public void setText(CharSequence content, RichContent richContent, TTRichTextViewConfig config) {
		setText(content, richContent, config, null);
	}

	/**
	 * With needSpannable true, the content is set as is, with no rich processing, and null is
	 * returned. Otherwise the result of setOriginText is returned.
	 */
	public SpannableString setText(CharSequence content, RichContent rich_content, TTRichTextViewConfig config, boolean needSpannable) {
		if (needSpannable) {
			setText(content);
			return null;
		} else {
			return setOriginText(content, rich_content, config, null);
		}
	}

	/**
	 * @param rich_content   该参数有可能为null
	 * @param config         该参数有可能为null
	 * @param interceptor    该参数有可能为null
	 */
	public void setText(CharSequence content, RichContent rich_content, TTRichTextViewConfig config,
			DealSpanInterceptor interceptor) {
		System.currentTimeMillis();

		// 如果内容为空且没有可显示的link，则设置为空，不进行处理
		if (TextUtils.isEmpty(content) && (rich_content == null || rich_content.isLinkShowedEmpty())) {
			super.setText("");
			return;
		}

		mContent = content;
		mOriginContent = mContent;

		// With a null config, every field keeps its value from earlier calls. A manual
		// just-ellipsize forces the "..." marker.
		if (config != null) {
			mLayout = config.getStaticLayout();
			mLineCount = config.getLineCount();
			mDefaultLines = config.getDefaultLines() > 0 ? config.getDefaultLines() : mDefaultLines;
			mProcessLinkSpan = config.isProcessRichContent();
			mJustEllipsize = config.isJustEllipsize() || mJustEllipsizeManual;
			processReplaceableLink = config.processReplaceableLink();
			if (mJustEllipsizeManual) {
				mEllipsizeContent = "...";
				mEllipsizeClickableLength = 0;
			} else {
				mEllipsizeContent = config.getEllipsizeContent();
				mEllipsizeClickableLength = config.getEllipsizeClickableLength();
			}
			extraClinkableContent = config.getExtraClickableContent();
			// Keeps the earlier listener when config supplies none.
			mOnEllipsisTextClickListener = config.getEllipsisTextClickListener() == null ? mOnEllipsisTextClickListener : config.getEllipsisTextClickListener();
			mForceShowImage = config.isForceShowImage();
		}

		// 没有link数组时，只按解析emoji表情的方式处理
		if (rich_content == null) {
			// mLinkType is not recomputed on this path, so the type from an earlier call stays.
			setText(EmojiUtils.parseEmoJi(getContext(), mContent, getTextSize(), true));
			return;
		} else if (!rich_content.isLinkEmpty() && config != null) {
			// 覆盖原始link数组里面，是否需要发送点击的日志
			for (Link link : rich_content.links) {
				if (link.type == 3) {
					// This writes into the caller's RichContent links, for links of type 3 only.
					link.sendClickEvent = config.isSendClickSpanEvent();
				}
			}
		}

		// 如果业务指定了LinkType，则为指定值，否则为默认值
		mLinkType = (config != null && config.getExternalLinkType() > 0) ? config.getExternalLinkType() : 2;

		// Builds the displayed text from the raw content and the links.
		mContent = ContentRichSpanUtils.convertToShow(content, rich_content, mLinkType);
		boolean hasTag = rich_content.getLinkCountOfType(3) != 0;
		boolean has2At = rich_content.getLinkCountOfType(5) != 0;
		boolean hasImg = rich_content.getLinkCountOfType(6) != 0;
		boolean hasEmoji = rich_content.getLinkCountOfType(7) != 0;
		boolean hasSticker = rich_content.getLinkCountOfType(9) != 0;

		// If any link of types 3, 5, 6, 7 or 9 is present, mInterceptor re-measures the converted
		// text and overwrites mLayout and mLineCount taken from config.
		if (hasTag || has2At || hasImg || hasEmoji || hasSticker) {
			if (mInterceptor != null) {
				mInterceptor.onSetText(mContent, rich_content, config);
			}
		}

		SpannableStringBuilder result = SpannableStringBuilder.valueOf(mContent);
		// dealSpans changes result in place. mProcessLinkSpan comes from config, and with a null
		// config it keeps its earlier value.
		if (mProcessLinkSpan) {
			SpanDealerFactory.inst().dealSpans(result, rich_content, config == null ? null : config.getRichContentOptions(), interceptor);
		}

		// The listener is called only when no interceptor was passed for this call.
		if (mProcessLinkSpan && mDealSpanListener != null && interceptor == null) { // 只有dealSpan之后才回调
			mDealSpanListener.OnDealSpan(result);
		}

		// Goes through the overridden setText, which applies truncation.
		setText(EmojiUtils.parseEmoJi(getContext(), result, getTextSize(), true, true));
	}

	/***
	 * 与setText同样处理并设置内容，另外返回解析了emoji的结果
	 */
	public SpannableString setOriginText(CharSequence content, RichContent rich_content, TTRichTextViewConfig config,
			DealSpanInterceptor interceptor) {
		System.currentTimeMillis();

		// 如果内容为空且没有可显示的link，则设置为空，不进行处理
		if (TextUtils.isEmpty(content) && (rich_content == null || rich_content.isLinkShowedEmpty())) {
			super.setText("");
			return null;
		}

		mContent = content;
		mOriginContent = mContent;

		// Unlike the four-argument setText, this does not copy extraClinkableContent from config,
		// so an earlier value stays.
		if (config != null) {
			mLayout = config.getStaticLayout();
			mLineCount = config.getLineCount();
			mDefaultLines = config.getDefaultLines() > 0 ? config.getDefaultLines() : mDefaultLines;
			mProcessLinkSpan = config.isProcessRichContent();
			mJustEllipsize = config.isJustEllipsize() || mJustEllipsizeManual;
			processReplaceableLink = config.processReplaceableLink();
			if (mJustEllipsizeManual) {
				mEllipsizeContent = "...";
				mEllipsizeClickableLength = 0;
			} else {
				mEllipsizeContent = config.getEllipsizeContent();
				mEllipsizeClickableLength = config.getEllipsizeClickableLength();
			}
			mOnEllipsisTextClickListener = config.getEllipsisTextClickListener() == null ? mOnEllipsisTextClickListener : config.getEllipsisTextClickListener();
			mForceShowImage = config.isForceShowImage();
		}

		// 没有link数组时，只按解析emoji表情的方式处理
		if (rich_content == null) {
			setText(EmojiUtils.parseEmoJi(getContext(), mContent, getTextSize(), true));
			return null;
		} else if (!rich_content.isLinkEmpty() && config != null) {
			// 覆盖原始link数组里面，是否需要发送点击的日志
			for (Link link : rich_content.links) {
				if (link.type == 3) {
					link.sendClickEvent = config.isSendClickSpanEvent();
				}
			}
		}

		mLinkType = (config != null && config.getExternalLinkType() > 0) ? config.getExternalLinkType()
				: 2;

		mContent = ContentRichSpanUtils.convertToShow(content, rich_content, mLinkType, true, false);

		boolean hasTag = rich_content.getLinkCountOfType(3) != 0;
		boolean has2At = rich_content.getLinkCountOfType(5) != 0;
		boolean hasImg = rich_content.getLinkCountOfType(6) != 0;
		boolean hasEmoji = rich_content.getLinkCountOfType(7) != 0;
		boolean hasSticker = rich_content.getLinkCountOfType(9) != 0;

		if (hasTag || has2At || hasImg || hasEmoji|| hasSticker) {
			if (mInterceptor != null) {
				mInterceptor.onSetText(mContent, rich_content, config);
			}
		}

		SpannableStringBuilder result = SpannableStringBuilder.valueOf(mContent);
		if (mProcessLinkSpan) {
			SpanDealerFactory.inst().dealSpans(result, rich_content, config != null ? config.getRichContentOptions() : null, interceptor);
		}

		if (mProcessLinkSpan && mDealSpanListener != null && interceptor == null) { // 只有dealSpan之后才回调
			mDealSpanListener.OnDealSpan(result);
		}

		setText(EmojiUtils.parseEmoJi(getContext(), result, getTextSize(), true, true));

		// Returns a separate emoji parse of result, made without the extra flag used for the
		// displayed text.
		return EmojiUtils.parseEmoJi(getContext(), result, getTextSize(), true);
	}

	@Override
	public void setText(final CharSequence origin_text, final BufferType type) {
		try {
			// Runs before truncation, against the current mLayout.
			processExternalLink(origin_text, mLinkType);

			// Truncation needs a layout with more lines than a positive limit.
			if (mLineCount > mMaxLines && mLayout != null && mMaxLines > 0) {
				int line = 0;
				// Keeps the smaller of mMaxLines and mDefaultLines.
				if (mMaxLines > mDefaultLines) {
					line = mDefaultLines;
				} else {
					line = mMaxLines;
				}

				// end is the offset just past the last kept line. The check needs the text to go
				// on beyond it and end to be longer than the marker.
				int end = mLayout.getLineEnd(line - 1);
				int start = mLayout.getLineStart(line - 1);
				if (end < origin_text.length() && (end - mEllipsizeContent.length()) > 0 && start >= 0) {
					// cutLength gives how many characters to drop from that line so the marker
					// fits in the layout width, and one more is removed. For example, end 120 with
					// cutLength 4 keeps the first 115 characters.
					int cutLength = TextViewUtils.cutLength(getPaint(), mEllipsizeContent, origin_text, start, end,
							mLayout.getWidth(), 2f);
					end = end - cutLength - 1;
					if (end < 0) {
						end = 0;
					} else if(end > origin_text.length()){
						end = origin_text.length();
					}
					CharSequence str = origin_text.subSequence(0, end);
					SpannableStringBuilder ssb = new SpannableStringBuilder(str);
					ssb.append(mEllipsizeContent);
					if (!mJustEllipsize) {
						TouchableSpan showAllSpan = new TouchableSpan("", null, getResources().getColor(R.color.ssxinzi5),
								getResources().getColor(R.color.ssxinzi5_press));
						showAllSpan.setUseDefaultClick(false);
						showAllSpan.addSpanClickListener(mEllipsisClick);
						// The span covers the last two characters of the appended marker, and its
						// clicks go to mEllipsisClick.
						ssb.setSpan(showAllSpan, ssb.length() - 2, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
					super.setText(ssb, BufferType.SPANNABLE);
					setMovementMethod(TouchLinkMovementMehtod.getInstance());
					return;
				}
			} else if (!TextUtils.isEmpty(extraClinkableContent)) {
				SpannableStringBuilder ssb = new SpannableStringBuilder(origin_text);
				if (!mJustEllipsize) {
					TouchableSpan showAllSpan = new TouchableSpan("", null, getResources().getColor(R.color.ssxinzi5),
							getResources().getColor(R.color.ssxinzi5_press));
					showAllSpan.setUseDefaultClick(false);
					showAllSpan.addSpanClickListener(mEllipsisClick);
					ssb.setSpan(showAllSpan, ssb.length() - extraClinkableContent.length(), ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				super.setText(ssb, BufferType.SPANNABLE);
				setMovementMethod(TouchLinkMovementMehtod.getInstance());
				return;
			}
		} catch (Exception e) {
		}

		// 如果有内容且设置了最大行数，需要super.setMaxLines
		if (!TextUtils.isEmpty(origin_text) && mMaxLines > 0) {
			this.setEllipsize(TextUtils.TruncateAt.END);
			super.setMaxLines(mMaxLines);
		}
		super.setText(origin_text, type);
		setMovementMethod(TouchLinkMovementMehtod.getInstance());
	}

	/**
	 * Reads the listener when the click happens, so setting it later still takes effect.
	 */
	private TouchableSpan.ITouchableSpanClick mEllipsisClick = new TouchableSpan.ITouchableSpanClick() {
		@Override
		public void onSpanClick(String data) {
			if (mOnEllipsisTextClickListener != null) {
				mOnEllipsisTextClickListener.onEllipsisClick();
			}
		}
	};

	private String extraClinkableContent = null;

	/**
	 * 行首为外链图标时，把该行第一个MultiLineCenterSSImageSpan的左边距置为0
	 * @param origin_text 文本
	 */
	private void processExternalLink(CharSequence origin_text, int linkType) {
		// With a null mLayout and non-empty text, the first getLineStart throws and the catch ends
		// the pass.
		if (origin_text == null || (origin_text.length() <= 0 && mLayout != null)) {
			return;
		}
		try {
			SpannableStringBuilder builder = SpannableStringBuilder.valueOf(origin_text);
			// The link text built with an empty label, matched against the start of each line.
			CharSequence fullLinkText = ContentRichSpanUtils.getUrlLinkSpan("", linkType);
			String fullLinkStr = fullLinkText.toString();
			for (int i = 0; i < mLineCount; i++) {
				int lineStart = mLayout.getLineStart(i);
				int lineEnd = mLayout.getLineEnd(i);
				// Only lines that end before the text end are checked, so the last line is
				// skipped.
				if (lineStart < origin_text.length() && lineEnd < origin_text.length() && lineStart < lineEnd) {
					String source = origin_text.toString();
					String line = source.substring(lineStart, lineEnd);
					if (line.indexOf(fullLinkStr) == 0) {
						MultiLineCenterSSImageSpan[] multiLineCenterSSImageSpans = builder.getSpans(lineStart, lineEnd,
								MultiLineCenterSSImageSpan.class);
						if (multiLineCenterSSImageSpans != null && multiLineCenterSSImageSpans.length > 0) {
							MultiLineCenterSSImageSpan multiLineCenterSSImageSpan = multiLineCenterSSImageSpans[0];
							// The margin change acts on the span object itself, so it shows
							// wherever that span is attached.
							multiLineCenterSSImageSpan.mMarginLeft = 0;
							builder.setSpan(multiLineCenterSSImageSpans, lineStart, lineStart + fullLinkStr.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void setMaxLines(int maxLines) {
		// Only the stored value changes. It takes effect at the next setText, so call this first.
		mMaxLines = maxLines;
		requestLayout();
		invalidate();
	}

	public void setDefaultLines(int defaultLines) {
		// Ignores values of zero or less and values above the current mMaxLines, so call this
		// after setMaxLines.
		if (defaultLines > mMaxLines || defaultLines <= 0) {
			return;
		}

		mDefaultLines = defaultLines;
	}

	@Deprecated
	public interface SetTextInterceptor {
		void onSetText(CharSequence content, RichContent richContent, TTRichTextViewConfig config);
	}

	private SetTextInterceptor mInterceptor = new SetTextInterceptor() {
		@Override public void onSetText(CharSequence content, RichContent richContent, TTRichTextViewConfig config) {
			// Measures with the config's expected width if it is positive, otherwise with the
			// measured width, which is 0 before the first measure.
			mLayout = TextViewUtils.getStaticLayout(
					mContent,
					TTRichTextView.this,

					config != null && config.getExpectedWidth() > 0 ? config.getExpectedWidth() : getMeasuredWidth());

			// mLineCount is overwritten here, and setText compares it against mMaxLines.
			mLineCount = mLayout.getLineCount();
			mDefaultLines = config != null && config.getDefaultLines() > 0 ? config.getDefaultLines() : mDefaultLines;
		}
	};

	public interface OnEllipsisTextClickListener {
		void onEllipsisClick();
	}

	public void setOnEllipsisTextClickListener(OnEllipsisTextClickListener listener) {
		mOnEllipsisTextClickListener = listener;
	}

	public CharSequence getOriginContent() {
		return mOriginContent;
	}

	/**
	 * Default marker. Config or a manual just-ellipsize replaces it.
	 */
	private String mEllipsizeContent = "...全文";

	private boolean mForceShowImage;

	// 只需要显示ellipsize
	private boolean mJustEllipsize;

	// 手动指定只显示"..."
	private boolean mJustEllipsizeManual = false;

	/**
	 * Copied from config, or set to 0 in manual just-ellipsize mode.
	 */
	private int mEllipsizeClickableLength = 0;

	@Deprecated
	public void setJustEllipsize(boolean justEllipsize) {
		mJustEllipsizeManual = justEllipsize;
	}

	private OnDealedSpanListener mDealSpanListener;

	public void setDealSpanListener(OnDealedSpanListener listener) {
		mDealSpanListener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Spans are removed when the view is detached, so a reattached view shows the same
		// characters without spans.
		CharSequence content = getText();
		if (content instanceof SpannableStringBuilder) {
			((SpannableStringBuilder) content).clearSpans();
		}
		super.onDetachedFromWindow();
	}
}
