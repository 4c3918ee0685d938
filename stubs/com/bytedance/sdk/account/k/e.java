// Stand-in for the passport sign-in SDK's event tracker hook under its shrunk name: a(event,
// params) reports an event, a(userId, sessionId) sets the signed-in user.
package com.bytedance.sdk.account.k;

import org.json.JSONObject;

public interface e {
    void a(String event, JSONObject params);

    /** The signed-in user and session, for the analytics the tracker reports to. */
    void a(long userId, String sessionId);
}
