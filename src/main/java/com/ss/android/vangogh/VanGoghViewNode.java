/*
 * Represents one node of a view tree: a tag name, its attributes and an ordered list of child
 * nodes, plus a view type and a bind-once flag. write and read walk the tree recursively, each
 * child writing itself into its own object inside a viewNodeList array. The temporary styles and
 * the context data are kept only in memory.
 */
package com.ss.android.vangogh;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VanGoghViewNode implements IVanGoghModelCacher<VanGoghViewNode> {
    public String tagName;
    public ViewAttributes viewAttributes;
    public Map<String, String> tempStyles = new HashMap<String, String>();
    @NonNull
    public final List<VanGoghViewNode> viewNodeList = new LinkedList<VanGoghViewNode>();
    public int viewType;
    public boolean bindOnce;

    /**
     * Kept only in memory; write and read ignore it.
     */
    private BaseContextData mBaseContextData;

    public VanGoghViewNode() {
    }

    public VanGoghViewNode(@NonNull String tagName, @NonNull ViewAttributes attrs) {
        this.tagName = tagName;
        viewAttributes = attrs;
    }

    @Override
    public void write(JSONObject out) {
        if (out == null) {
            return;
        }

        try {
            out.putOpt("tagName", tagName);

            JSONObject viewAttributesJson = new JSONObject();
            // Children serialise recursively, depth first, in list order.
            viewAttributes.write(viewAttributesJson);
            out.putOpt("viewAttributes", viewAttributesJson);

            JSONArray viewNodeListJson = new JSONArray();
            for (VanGoghViewNode viewNode : viewNodeList) {
                JSONObject jsonObject = new JSONObject();
                viewNode.write(jsonObject);
                viewNodeListJson.put(jsonObject);
            }
            out.putOpt("viewNodeList", viewNodeListJson);

            out.putOpt("viewType", viewType);

            out.putOpt("bindOnce", bindOnce);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public VanGoghViewNode read(JSONObject in) {
        if (in == null) {
            return this;
        }

        tagName = in.optString("tagName");

        JSONObject viewAttributesJsonObject = in.optJSONObject("viewAttributes");
        // A fresh attributes object is always made; when the key is missing, read(null) leaves it
        // empty.
        viewAttributes = ViewAttributes.obtain();
        viewAttributes.read(viewAttributesJsonObject);

        JSONArray viewNodeListJSONArray = in.optJSONArray("viewNodeList");
        if (viewNodeListJSONArray != null) {
            for (int i = 0; i < viewNodeListJSONArray.length(); i++) {
                VanGoghViewNode viewNode = new VanGoghViewNode();
                JSONObject nodeJSON = viewNodeListJSONArray.optJSONObject(i);
                viewNode.read(nodeJSON);
                // Children are appended, so reading into a node that already has children adds to
                // its existing list.
                viewNodeList.add(viewNode);
            }
        }

        // Missing values default to 0 and false.
        viewType = in.optInt("viewType");

        bindOnce = in.optBoolean("bindOnce");

        return this;
    }

    public BaseContextData getSectionContextData() {
        return mBaseContextData;
    }

    public void setSectionContextData(BaseContextData baseContextData) {
        mBaseContextData = baseContextData;
    }
}
