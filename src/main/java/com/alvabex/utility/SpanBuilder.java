/*
 * A SpannableStringBuilder that appends text and attaches spans to exactly the range just added.
 * Every span it sets itself uses the instance flag, which is SPAN_EXCLUSIVE_EXCLUSIVE unless
 * setFlag changes it. findAndSpan marks every occurrence of a given text, and the static spanText
 * helpers wrap a whole CharSequence in a SpannableString.
 */
package com.alvabex.utility;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

public class SpanBuilder extends SpannableStringBuilder {
	private int   flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
	public SpanBuilder() {
		super("");
	}

	public SpanBuilder(CharSequence text, Object span) {
		super(text);
		setSpan(span, 0, text.length());
	}

	public SpanBuilder(CharSequence text, Object... spans) {
		super(text);
		for (Object span : spans) {
			setSpan(span, 0, length());
		}
	}

	public SpanBuilder(CharSequence text) {
		super(text);
	}
	public SpanBuilder(CharSequence text,int start,int end,Object span) {
		super(text);
		setSpan(span, start, end);
	}
	// append 后span作用在追加的文字上
	public SpanBuilder append(CharSequence text, Object... spans) {
		append(text);
		for (Object span : spans) {
			// The appended range is recovered from the new length: after appending "ab" to "xyz",
			// the length is 5 and the spans cover 3 to 5.
			setSpan(span, length() - text.length(), length());
		}
		return this;
	}

	// append 后span作用在文字上
	public SpanBuilder append(CharSequence text, Object span) {
		append(text);
		setSpan(span, length() - text.length(), length());
		return this;
	}

	// append后ImageSpan作用在头部添加的一个占位字符上
	public SpanBuilder append(CharSequence text, ImageSpan span) {
		// Chosen when the span's static type is ImageSpan. A '.' is prepended as the character the
		// image covers: appending "hi" to "xyz" gives "xyz.hi", and the span covers 3 to 4, the
		// dot alone.
		String textAppend = "." + text;
		append(textAppend);
		setSpan(span, length() - textAppend.length(), length() - textAppend.length() + 1);
		return this;
	}

	@Override
	public SpanBuilder append(CharSequence text) {
		super.append(text);
		return this;
	}

	@Deprecated
	public SpanBuilder appendText(CharSequence text) {
		append(text);
		return this;
	}

	/**
	 * @param flag 当你靠近段首写入文本,span是否应用在这段新文本上
	 * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
	 * Spanned.SPAN_EXCLUSIVE_INCLUSIVE
	 * Spanned.SPAN_INCLUSIVE_EXCLUSIVE
	 * Spanned.SPAN_INCLUSIVE_INCLUSIVE
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	private void setSpan(Object span, int start, int end) {
		setSpan(span, start, end, flag);
	}

	public interface GetSpan {
		Object getSpan();
	}

	public SpanBuilder findAndSpan(CharSequence text, GetSpan span) {
		// Searches the plain string again after each match, restarting past the matched text, so
		// matches never overlap: "aaaa" with "aa" gets spans at 0 and 2. An empty text returns at
		// once, because it would match at every position without advancing.
		int start = 0;
		if (text.length() == 0) return this;
		while (start != -1) {
			start = this.toString().indexOf(text.toString(), start);
			if (start != -1) {
				// getSpan is called for each match because a span object can be attached only
				// once; setting the same object again moves it instead.
				setSpan(span.getSpan(), start, text.length() + start);
				start += text.length();
			}
		}
		return this;
	}

	public static SpannableString spanText(CharSequence text, Object... spans) {
		SpannableString spannableString = new SpannableString(text);
		for (Object span : spans) {
			// These static helpers always use SPAN_EXCLUSIVE_EXCLUSIVE; the instance flag does not
			// apply here.
			spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	public static SpannableString spanText(CharSequence text, Object span) {
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
