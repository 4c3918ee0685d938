// Stand-in for the CRM backend's app-link endpoint: a task link (an app link's taskKey, the short
// string) resolves to the in-app path it was made for. Links are made outside the app (by the
// marketing tool that sends them); here create(path, type) makes one and returns its short string.
// Each resolution is logged with its source (push, message, ...).
package com.bytedance.ad.backend;

import com.bytedance.ad.backend.CrmBackend.ApiError;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AppLinkFamily implements CrmBackend.Family {
    private final Map<String, JsonObject> links = new ConcurrentHashMap<>();
    private final List<String> resolved = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void register(CrmBackend backend) {
        backend.get("/bff/mobile/zlink-path", req -> {
            String shortString = req.query("shortString");
            JsonObject link = shortString == null ? null : links.get(shortString);
            if (link == null) {
                throw new ApiError("404", "链接不存在: " + shortString);
            }
            resolved.add(shortString + " " + req.query("source"));
            return link;
        });
    }

    /** Makes a task link to that path; returns its short string (the app link's taskKey). */
    public String create(String path, String type) {
        String shortString = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        JsonObject link = new JsonObject();
        link.addProperty("path", path);
        link.addProperty("type", type);
        links.put(shortString, link);
        return shortString;
    }

    /** The resolutions so far, each "shortString source". */
    public List<String> resolved() {
        return new ArrayList<>(resolved);
    }
}
