/*
 * Holds one cached web response: a JSON string of headers, a body stream, a cache key and the user
 * agent of the request. getHeaders parses the JSON into a map the first time it is needed, and
 * getContentType, getMimeType and getEncodeType are all derived from that map. The write methods
 * copy the headers, the user agent or the body into a sink supplied by the caller, and each closes
 * that sink when it is done. The body is a single-pass Source, so writeBody drains it, while clone
 * reads it into a string and gives this object a fresh stream over the same text.
 */
package com.bytedance.news.preload.cache;

import android.text.TextUtils;

import com.bytedance.news.preload.cache.api.ISourceData;
import com.bytedance.news.preload.cache.api.Key;
import com.bytedance.news.preload.cache.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.alog.middleware.ALogService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public class SourceData implements Writer, ISourceData, Cloneable {

    private static final String TAG = "SourceData";
    /**
     * JSON text of a header name-to-value object; it is the input to getHeaders and the exact text
     * that writeMeta stores.
     */
    private String headers;
    private Source body;
    /**
     * Built on the first getContentType call and then kept; setHeaders clears only headersMap, not
     * this value.
     */
    private MediaType mMediaType;
    /**
     * Parsed form of headers; null means it has not been parsed yet.
     */
    private HashMap<String, String> headersMap;
    private Key mKey;
    private String mRequestUserAgent;

    public SourceData(String headers, Source body, Key key) {
        this.headers = headers;
        this.body = body;
        mKey = key;
    }

    public SourceData(String headers, Source body, Key key, String requestUserAgent) {
        this.headers = headers;
        this.body = body;
        mKey = key;
        mRequestUserAgent = requestUserAgent;
    }


    @Override
    public Map<String, String> getHeaders() {
        // Parsing runs only while the map is unset and the string is non-empty. A failed parse
        // leaves the map null, and the fallback below replaces it with an empty map, so later
        // calls neither retry nor return null.
        if (headersMap == null && !TextUtils.isEmpty(headers)) {
            if (TTPreload.DEBUG) {
                ALogService.iSafely(TAG, "header str = " + headers);
            }
            try {
                headersMap = new Gson()
                        .fromJson(headers, new TypeToken<HashMap<String, String>>() {
                        }.getType());
            } catch (Exception e) {
                //解析失败
                ALogService.iSafely(TAG, "parse header fail,  str = " + headers);
            }
            if (TTPreload.DEBUG) {
                ALogService.iSafely(TAG, "header size = " + (headersMap == null ? 0 : headersMap.size()));
            }
        }
        if (headersMap == null) {
            headersMap = new HashMap<>();
        }
        return headersMap;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
        // Clearing the map makes the next getHeaders call parse the new string.
        headersMap = null;
    }

    void setBody(Source body) {
        this.body = body;
    }

    public void setRequestUserAgent(String requestUserAgent) {
        mRequestUserAgent = requestUserAgent;
    }

    @Override
    public String getRequestUserAgent() {
        return mRequestUserAgent;
    }

    @Override
    public String getMimeType() {
        MediaType contentType = getContentType();
        // For the default content type "text/html; charset=UTF-8", the type "text" and subtype
        // "html" are joined as "text/html".
        return contentType.type() + '/' + contentType.subtype();
    }

    @Override
    public String getEncodeType() {
        MediaType contentType = getContentType();
        // A content type with no charset parameter, such as "text/html", gives a null charset, and
        // then null is returned.
        Charset charset = contentType.charset();
        if (charset != null) {
            return charset.toString();
        }
        return null;
    }

    public MediaType getContentType() {
        if (mMediaType == null) {
            // Used when no header matches. Only the exact spellings "Content-Type" and
            // "content-type" are looked up, and any other capitalisation falls back to this
            // default.
            String contentType = "text/html; charset=UTF-8";
            if (getHeaders() != null) {
                if (getHeaders().containsKey("Content-Type")) {
                    contentType = getHeaders().get("Content-Type");
                } else if (getHeaders().containsKey("content-type")) {
                    contentType = getHeaders().get("content-type");
                }
            }
            mMediaType = Util.parse(contentType);
        }
        return mMediaType;
    }

    @Override
    public Source getBody() {
        return body;
    }

    @Override
    public Key getKey() {
        return mKey;
    }

    @Override
    public boolean writeMeta(Sink sink) {
        boolean success = false;
        try {
            BufferedSink bufferedSink = Okio.buffer(sink);
            if (TTPreload.DEBUG) {
                ALogService.iSafely(TAG, "write sink = " + headers);
            }
            // The raw JSON string is written, not the parsed map, so the stored text can later be
            // passed back in as the headers of a new SourceData.
            bufferedSink.writeUtf8(headers);
            bufferedSink.flush();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Util.close(sink);
        }
        return success;
    }

    @Override
    public boolean writeUserAgent(Sink sink) {
        //保证写入的内容不为空
        if (mRequestUserAgent == null) {
            // A single space keeps the written content from being empty. The field itself changes,
            // so getRequestUserAgent returns that space afterwards.
            mRequestUserAgent = " ";
        }
        boolean success = false;
        try {
            BufferedSink bufferedSink = Okio.buffer(sink);
            if (TTPreload.DEBUG) {
                ALogService.iSafely(TAG, "write sink = " + mRequestUserAgent);
            }
            bufferedSink.writeUtf8(mRequestUserAgent);
            bufferedSink.flush();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Util.close(sink);
        }
        return success;
    }

    @Override
    public boolean writeBody(Sink sink) {
        boolean success = false;
        long  totalLength = 0;
        try {
            BufferedSink bufferedSink = Okio.buffer(sink);
            // writeAll reads the body until it is exhausted and returns the byte count. After this
            // the body cannot be read again, which is why the finally block closes it as well.
            totalLength = bufferedSink.writeAll(body);
            bufferedSink.flush();
            if (TTPreload.DEBUG) {
                ALogService.iSafely(TAG, mKey.toString()+ " write length = " + totalLength);
            }
            success = true;
            // Monitoring runs only after the flush succeeds, with the byte count that was actually
            // written.
            doPreloadMonitor(getHeaders(),totalLength);
         } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Util.close(sink);
            Util.close(body);
        }
        return success;
    }

    /**
     * 预加载回写的监控
     */
    private void doPreloadMonitor(Map<String, String> responseHeaders ,long totalLength) {
        // fetch_url and fetch_tag are read as plain entries of the response header map; if a key
        // is absent, null is passed on to PreloadFlow.
        int networkType = NetworkUtils.getNetworkTypeFast(TTPreload.getInstance().getContext()).getValue();
        String fetchUrl = responseHeaders.get("fetch_url");
        String fetchTag = responseHeaders.get("fetch_tag");
        PreloadFlow preloadFlow = new PreloadFlow(networkType , totalLength,fetchUrl ,fetchTag);
        PreloadMonitor.onLoadData(preloadFlow);
    }

    @Override
    public void close() {
        Util.close(body);
    }

    @Override
    public SourceData clone() {
        // Reading the body consumes the original stream. For that reason this.body is replaced
        // with a new stream over the same text, and the copy gets a separate stream, so both
        // objects can still be read.
        String body = null;
        try {
            BufferedSource bufferedSource = Okio.buffer(this.body);
            body = bufferedSource.readUtf8();
            this.body.close();
            this.body = Okio.source(Util.getInputSteamFromString(body));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // An empty body, or a read that fails, gives null instead of a copy, so callers have to
        // check the result.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        Source bodySource = Okio.source(Util.getInputSteamFromString(body));
        return new SourceData(headers, bodySource, mKey, mRequestUserAgent);
    }

}
