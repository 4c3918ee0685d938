// Stand-in for the settings SDK's fetch result (short name as called): a whether it succeeded,
// b the settings data, c the experiment (vid) info, d the context infos to send next time.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class c {
    public boolean a;
    public e b;
    public JSONObject c;
    public String d;
}
