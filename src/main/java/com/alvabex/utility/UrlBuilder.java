/*
 * Collects name/value pairs in insertion order and, on build, URL-encodes them as UTF-8 and joins
 * them onto the stored url. Numbers and booleans become strings when they are added. Names are not
 * deduplicated, so a repeated name appears twice.
 */
package com.alvabex.utility;

import android.support.v4.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于拼接url; 拼接参数时自动encode参数
 */

public class UrlBuilder {

	private final static String NAME_VALUE_SEPARATOR = "=";
	private final static String PARAMETER_SEPARATOR = "&";
	/**
	 * getParamList hands out this same list, so changes made through it show up in the next build.
	 */
	private final List<Pair<String, String>> mList = new ArrayList<>();
	private String mUrl;

	/**
	 * @param url null/"" - 不会拼接? , 只拼接参数部分
	 */
	public UrlBuilder(String url) {
		mUrl = url;
	}

	/**
	 * url 为 null
	 */
	public UrlBuilder() {
		this(null);
	}

	public UrlBuilder setUrl(String url) {
		mUrl = url;
		return this;
	}

	public String getUrl() {
		return mUrl;
	}

	public UrlBuilder addParam(String name, int value) {
		mList.add(Pair.create(name, String.valueOf(value)));
		return this;
	}

	public UrlBuilder addParam(String name, long value) {
		mList.add(Pair.create(name, String.valueOf(value)));
		return this;
	}

	public UrlBuilder addParam(String name, double value) {
		mList.add(Pair.create(name, String.valueOf(value)));
		return this;
	}

	public UrlBuilder addParam(String name, String value) {
		mList.add(Pair.create(name, value));
		return this;
	}

	public UrlBuilder addParam(String name, boolean value) {
		mList.add(Pair.create(name, String.valueOf(value)));
		return this;
	}

	public List<Pair<String, String>> getParamList() {
		return mList;
	}

	/**
	 * With no parameters, the url is returned untouched, even when it is null. Example with b = "x
	 * y": "/p?a=1" gives "/p?a=1&b=x+y", "/p" gives "/p?b=x+y", and a null or empty url gives just
	 * "b=x+y".
	 */
	public String build() {
		if (mList.isEmpty()) {
			return mUrl;
		}
		String params = format(mList, "UTF-8");

		if (mUrl == null || mUrl.length() == 0) {
			return params;
		}

		String result;
		final int i = mUrl.indexOf('?');
		if (i >= 0) {
			result = mUrl + PARAMETER_SEPARATOR + params;
		} else {
			result = mUrl + '?' + params;
		}

		return result;
	}

	/**
	 * Pairs are written as name=value, with '&' only between pairs that are actually written. A
	 * null value becomes an empty value ("k="). A pair whose name is null or cannot be encoded is
	 * left out entirely.
	 */
	public static String format(final List<Pair<String, String>> parameters, final String encoding) {
		final StringBuilder result = new StringBuilder();
		for (final Pair<String, String> parameter : parameters) {
			// parameters that fail to encode are skipped
			final String encodedName;
			try {
				encodedName = encode(parameter.first, encoding);
			} catch (Throwable e) {
				e.printStackTrace();
				continue;
			}
			final String value = parameter.second;
			final String encodedValue;
			try {
				encodedValue = value != null ? encode(value, encoding) : "";
			} catch (Throwable e) {
				e.printStackTrace();
				continue;
			}
			if (result.length() > 0) {
				result.append(PARAMETER_SEPARATOR);
			}
			result.append(encodedName);
			result.append(NAME_VALUE_SEPARATOR);
			result.append(encodedValue);
		}
		return result.toString();
	}

	private static String encode(final String content, final String encoding) {
		try {
			// A null encoding falls back to ISO-8859-1. An unknown charset name becomes
			// IllegalArgumentException, which format catches and turns into a skipped pair.
			return URLEncoder.encode(content, encoding != null ? encoding : "ISO-8859-1");
		} catch (final UnsupportedEncodingException problem) {
			throw new IllegalArgumentException(problem);
		}
	}

	@Override
	public String toString() {
		// Same as build(), so the builder can be passed wherever its String form is taken.
		return build();
	}
}
