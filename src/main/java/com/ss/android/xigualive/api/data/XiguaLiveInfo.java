/*
 * Live room details with no SerializedName keys, so Gson matches JSON keys to these field names
 * exactly.
 */
package com.ss.android.xigualive.api.data;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.JsonAdapter;

public class XiguaLiveInfo implements SerializableCompat {

    //直播房间号
    public long room_id;

    public long create_time;

    public int watching_count;

    public String watching_count_str;

    public String schema;

    /**
     * stream_url takes a JSON object and keeps it as text.
     */
    @JsonAdapter(JsonObjectDeserializer.class)
    public String stream_url;

    public int orientation;

}
