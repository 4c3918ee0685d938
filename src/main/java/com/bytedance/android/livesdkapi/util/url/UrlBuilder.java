/*
 * Builds a URL from a base and name-value pairs added in order through addParam. Numeric values
 * become strings when added. build encodes the whole list with mEncoding (UTF-8 unless changed)
 * and splices the result into the base URL's query.
 */
package com.bytedance.android.livesdkapi.util.url;

import java.util.ArrayList;
import java.util.List;

public class UrlBuilder {
    private String mUrl;
    /**
     * Pairs are kept in insertion order and duplicates stay. getParamList hands out this same
     * list, so changes made through it appear in the next build.
     */
    private final List<BasicNameValuePair> mList = new ArrayList<>();

    private String mEncoding = "UTF-8";

    public String getEncoding() {
        return mEncoding;
    }

    public void setEncoding(String encoding) {
        this.mEncoding = encoding;
    }

    public UrlBuilder() {
        this.mUrl = null;
    }

    public UrlBuilder(String url) {
        this.mUrl = url;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void addParam(String key, int value) {
        mList.add(new BasicNameValuePair(key, String.valueOf(value)));
    }

    public void addParam(String key, long value) {
        mList.add(new BasicNameValuePair(key, String.valueOf(value)));
    }

    public void addParam(String key, double value) {
        mList.add(new BasicNameValuePair(key, String.valueOf(value)));
    }

    public void addParam(String key, String value) {
        mList.add(new BasicNameValuePair(key, value));
    }

    public List<BasicNameValuePair> getParamList() {
        return mList;
    }

    public String build() {
        // With no pairs, the base URL is returned as is, even when it is null.
        if (mList.isEmpty()) {
            return mUrl;
        }

        String part = URLEncodedUtils.format(mList, mEncoding);

        if (mUrl == null || mUrl.length() == 0) {
            return part;
        }

        int sep = mUrl.indexOf('?');

        String url;
        if (sep >= 0) {
            // If the text after '?' already holds '=', the new pairs go in ahead of the old ones,
            // so "a/p?x=1" with k=v gives "a/p?k=v&x=1". Without a '?', the same inputs give
            // "a/p?k=v".
            if (mUrl.indexOf('=', sep) > 0) {
                url = mUrl.substring(0, sep + 1) + part + "&" + mUrl.substring(sep + 1);
            } else {
                url = mUrl + "&" + part;
            }
        } else {
            url = mUrl + "?" + part;
        }

        return url;
    }

    @Override
    public String toString() {
        return build();
    }
}
