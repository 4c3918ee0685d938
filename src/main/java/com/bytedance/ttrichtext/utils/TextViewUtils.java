/*
 * Measures text with a StaticLayout built from a TextView's paint and line spacing, and works out
 * how many trailing characters of a content range must be dropped so that a header string fits
 * into the width that is left. getLineCount builds its layout through getStaticLayout. The
 * cutLength overloads do not use a TextView; they work only from the paint's measurements of the
 * header and of the content range.
 */
package com.bytedance.ttrichtext.utils;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

public class TextViewUtils {
	private final static String TAG = "TextViewUtils";
	private final static String lineSeparator = System.getProperty("line.separator", "\n");

	/**
	 * A null source gives 0 without building a layout; otherwise the result is the number of lines
	 * the text takes when wrapped at width pixels.
	 */
	public static int getLineCount(CharSequence source, @NonNull TextView tv, int width) {
		if (source == null) {
			return 0;
		}
		StaticLayout stl = getStaticLayout(source, tv, width);
		return stl.getLineCount();
	}

	public static StaticLayout getStaticLayout(@NonNull CharSequence source, @NonNull TextView tv,
			int width) {
		StaticLayout stl;
		// The TextView line spacing getters exist only from API 16, so older devices fall back to
		// a multiplier of 1 and no extra spacing. Both branches include font padding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			stl = new StaticLayout(source, tv.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
					tv.getLineSpacingMultiplier(), tv.getLineSpacingExtra(), true);
		} else {
			stl = new StaticLayout(source, tv.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f,
					0.0f, true);
		}
		return stl;
	}

	/**
	 * @param paint        paint
	 * @param header       the head of TextView
	 * @param content      TextView content
	 * @param startIndex   the index you have read
	 * @param endIndex     the index you will read
	 * @param allSpaceLeft how many space left
	 * @return how many characters you can cut
	 */
	public static int cutLength(TextPaint paint, CharSequence header, CharSequence content,
			int startIndex, int endIndex, int allSpaceLeft) {
		// Same as the full overload, with no extra space reserved at the end.
		return cutLength(paint, header, content, startIndex, endIndex, allSpaceLeft, 0);
	}

	public static int cutLength(TextPaint paint, CharSequence header, CharSequence content,
			int startIndex, int endIndex, int allSpaceLeft, float endSpace) {

		if (TextUtils.isEmpty(header)) {
			return 0;
		}
		if (paint == null) {
			return header.length();
		}

		if (startIndex < 0) {
			Log.w(TAG, "start Index is less than 0");
			startIndex = 0;
		}

		if (endIndex > content.length()) {
			Log.w(TAG, "end Index is more than length");
			endIndex = content.length();
		}
		if (endIndex <= startIndex) {
			Log.w(TAG, "end Index is less than or equal to startIndex");
			return 0;
		}

		float allSpace = allSpaceLeft;

		float spaceNeeded = Layout.getDesiredWidth(header, paint) + endSpace;

		float currentSpace = Layout.getDesiredWidth(content, startIndex, endIndex, paint);

		// This is the space left once the range width and the end reserve are subtracted. For
		// example, allSpaceLeft 100, a range 90 wide and endSpace 0 give 10.
		allSpace = allSpace - currentSpace - endSpace;

		// The header already fits beside the uncut range, so nothing is removed.
		if (allSpace > spaceNeeded) {
			return 0;
		}

		// The header needs at least as much room as the whole range, so the entire range is cut.
		if (spaceNeeded >= currentSpace) {
			Log.w(TAG, "spaceNeeded is more than all Space");
			return endIndex - startIndex;
		}

		// A negative leftover is clamped so that counting starts from zero space.
		allSpace = Math.max(allSpace, 0);

		int cutCharacter = 0;

		String sbToStr = content.subSequence(startIndex, endIndex).toString();
		if (sbToStr.endsWith(lineSeparator)) {
			lineSeparator.length();
		}

		// measure characters backwards from the end until the header fits
		for (; allSpace < spaceNeeded && cutCharacter < endIndex - startIndex; ) {
			cutCharacter++;
			char addChara = content.charAt(endIndex - cutCharacter);
			allSpace += paint.measureText(String.valueOf(addChara));
		}

		// Continuing the example with a header 30 wide and characters 8 wide each, the space grows
		// 10, 18, 26, 34, so 3 is returned.
		return cutCharacter;
	}
}
