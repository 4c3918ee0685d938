/*
 * Expands a tapped character index to the surrounding run of ASCII letters and digits, storing the
 * half-open range in startSelectIndex and endSelectIndex. For "ab cd1!" tapped at 4, start moves
 * back to 3 and end forward to 6, selecting "cd1". Tapping any other character selects just that
 * one. Empty text, or an index at or past the end, leaves both fields 0.
 */
package com.bytedance.selectable;

import android.text.TextUtils;

public class SuggestTextSelection {

    public int startSelectIndex;
    public int endSelectIndex;

    public SuggestTextSelection(CharSequence charSequence, int textViewClickCharIndex) {
        init(charSequence, textViewClickCharIndex);
    }

    private void init(CharSequence charSequence, int textViewClickCharIndex) {
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        if (charSequence.length() <= textViewClickCharIndex) {
            return;
        }

        startSelectIndex = textViewClickCharIndex;
        endSelectIndex = startSelectIndex + 1;

        //点到符号直接返回
        if (!isNumOrLetter(charSequence.charAt(startSelectIndex))) {
            return;
        }

        initStartSelectIndex(charSequence);
        initEndSelectIndex(charSequence);
    }

    private void initStartSelectIndex(CharSequence charSequence) {
        if (startSelectIndex <= 0) {
            return;
        }

        char left = charSequence.charAt(startSelectIndex - 1);
        //向前遍历，直到遇到非数字字母的字符
        while (isNumOrLetter(left)) {
            startSelectIndex--;
            // Stops at the start of the text, so charAt is never called with -1.
            if (startSelectIndex == 0) {
                return;
            }
            left = charSequence.charAt(startSelectIndex - 1);
        }
    }

    private void initEndSelectIndex(CharSequence charSequence) {
        if (endSelectIndex >= charSequence.length()) {
            endSelectIndex = Math.min(charSequence.length(), endSelectIndex);
            return;
        }

        char right = charSequence.charAt(endSelectIndex);
        //向后遍历，直到遇到非数字字母的字符
        while (isNumOrLetter(right)) {
            endSelectIndex++;
            // Clamps to the length at the end of the text, keeping the range valid for substring.
            if (endSelectIndex >= charSequence.length()) {
                endSelectIndex = charSequence.length();
                break;
            }
            right = charSequence.charAt(endSelectIndex);
        }

        endSelectIndex = Math.min(charSequence.length(), endSelectIndex);
    }

    /**
     * True only for ASCII digits and uppercase or lowercase letters; other letters, such as
     * accented or CJK characters, end a run.
     */
    private boolean isNumOrLetter(int c) {
        return (48 <= c && c <= 57) || (65 <= c && c <= 90) || (97 <= c && c <= 122);
    }
}
