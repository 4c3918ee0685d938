// Stand-in for the analytics SDK's data observer (short name as called): told when the device
// registration gives ids or changes them, and when the ab-test config arrives.
package com.bytedance.applog;

import org.json.JSONObject;

public interface h_2 {
    /** The ab-test config arrived (changed: it differs from the one before). */
    void a(boolean changed, JSONObject config);

    /** The ids changed from the old to the new values. */
    void a(boolean changed, String oldDid, String newDid, String oldIid, String newIid,
           String oldExtraId, String newExtraId);

    /** The ids are loaded. */
    void a(String did, String iid, String extraId);
}
