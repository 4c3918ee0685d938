// Stand-in for the UGC SDK's red-packet event base: an event of a type with its JSON payload.
package com.bytedance.ugc.ugcapi.ugc;

import org.json.JSONObject;

public abstract class AbsRedPacketEntity {
    public abstract int getType();

    public abstract JSONObject getEventObject();
}
