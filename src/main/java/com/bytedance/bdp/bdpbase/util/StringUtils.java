/*
 * Null-tolerant helpers that turn bytes into text, falling back to an empty string on bad input,
 * and that join strings with a separator.
 */
package com.bytedance.bdp.bdpbase.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

public class StringUtils {
	private static final String TAG = "StringUtils";

	public static String newString(byte[] bytes) {
		return newString(bytes, "UTF-8");
	}

	public static String newString(byte[] bytes, Charset charset) {
		if (charset == null) {
			charset = StandardCharsets.UTF_8;
		}
		return newString(bytes, charset.name());
	}

	/**
	 * Returns an empty string, never null, when bytes or charset is null or the charset name is
	 * unsupported. The other overloads default to UTF-8.
	 */
	public static String newString(byte[] bytes, String charset) {
		if (bytes == null) {
			return "";
		}
		if (charset == null) {
			return "";
		}
		try {
			return new String(bytes, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Null and empty entries are skipped and the separator goes only between kept ones, so ["a",
	 * "", "b"] with "," gives "a,b".
	 */
	public static String append(Collection<String> list, String split) {
		if (list == null || list.isEmpty()) {
			return "";
		}

		StringBuilder builder = new StringBuilder();
		String currentSplit = "";
		for (String str : list) {
			if (!TextUtils.isEmpty(str)) {
				builder.append(currentSplit);
				builder.append(str);
				currentSplit = split;
			}
		}
		return builder.toString();
	}
}
