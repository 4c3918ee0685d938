// Stand-in for the remote settings service the settings SDK asks (/service/settings/v3/): it
// answers the app settings kept here (set(key, value) changes one, as the settings console does)
// with a ctx_infos token that changes with every change; the request's ctx_infos is logged.
package com.bytedance.ad.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemoteSettingsFamily implements CrmBackend.Family {
    private final JsonObject settings = new JsonObject();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private int revision;

    @Override
    public void register(CrmBackend backend) {
        // as the console has it: the clue-assign settings are switched on (ClueAssignConfigSetting)
        set("clue_config_mobile_ab", new JsonPrimitive(1));
        backend.post("/service/settings/v3/", req -> {
            requests.add(String.valueOf(req.query("ctx_infos")));
            JsonObject data = new JsonObject();
            synchronized (this) {
                data.add("settings", settings.deepCopy());
                data.addProperty("ctx_infos", "rev" + revision);
            }
            data.add("vid_info", new JsonObject());
            return data;
        });
    }

    public synchronized void set(String key, JsonElement value) {
        settings.add(key, value);
        revision++;
    }

    /** The ctx_infos each request sent, oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }
}
