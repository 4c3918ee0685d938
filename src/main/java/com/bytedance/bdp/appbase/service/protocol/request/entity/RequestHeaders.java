/*
 * Keeps an ordered list of request header name/value pairs, built from a JSON string, a map, a
 * JSONObject or a Parcel. The JSON and Parcel paths go through SandboxJsonObject, and toJson turns
 * the list back into JSON the same way. That JSON is also the form written to a Parcel, so a
 * parcel round trip rebuilds the list from it.
 */
package com.bytedance.bdp.appbase.service.protocol.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.bdp.appbase.base.entity.SandboxJsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class RequestHeaders implements Parcelable {

    public static final Creator<RequestHeaders> CREATOR = new Creator<RequestHeaders>() {
        @Override
        public RequestHeaders createFromParcel(Parcel source) {
            return new RequestHeaders(source);
        }

        @Override
        public RequestHeaders[] newArray(int size) {
            return new RequestHeaders[size];
        }
    };

    /**
     * Every constructor and replace write here. getHeaderList hands out this same list, so changes
     * made through it show up in toJson and in parcelling.
     */
    private final List<Header> headerList = new ArrayList<>();

    public RequestHeaders(String string) {
        addHeadersFromJson(new SandboxJsonObject(string).toJson());
    }

    public RequestHeaders(Map<String, String> headers) {
        addHeadersFromMap(headers);
    }

    public RequestHeaders(JSONObject json) {
        addHeadersFromJson(new SandboxJsonObject(json).toJson());
    }

    protected RequestHeaders(Parcel in) {
        addHeadersFromJson(new SandboxJsonObject(in.readString()).toJson());
    }

    private void addHeadersFromJson(JSONObject json) {
        if (null != json) {
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String k = it.next();
                if (null != k) {
                    // optString turns a non-string value into its string form.
                    headerList.add(new Header(k, json.optString(k)));
                }
            }
        }
    }

    private void addHeadersFromMap(Map<String, String> headers) {
        if (null == headers) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            // Null names are skipped, but a null value is kept in the Header.
            if (null == k) {
                continue;
            }

            headerList.add(new Header(k, v));
        }
    }

    /**
     * newHeaders must not be null. The Header objects are shared rather than copied, so changing a
     * value through one RequestHeaders changes the other.
     */
    public void replace(RequestHeaders newHeaders) {
        headerList.clear();
        headerList.addAll(newHeaders.headerList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    @Override
    public String toString() {
        return "{header: " + toJson() + "}";
    }

    public JSONObject toJson() {
        JSONObject result;

        final int listSize = headerList.size();

        SandboxJsonObject sandboxJsonObject = new SandboxJsonObject();
        // Headers are put in list order.
        for (int i = 0; i < listSize; ++i) {
            Header header = headerList.get(i);
            sandboxJsonObject.put(header.key, header.value);
        }
        result = sandboxJsonObject.toJson();
        return result;
    }

    public List<Header> getHeaderList() {
        return headerList;
    }

    /**
     * value is mutable while key is fixed; getName returns key.
     */
    public static class Header {
        public final String key;
        public String value;

        public Header(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getName() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
