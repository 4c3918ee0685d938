// Stand-in for the xbridge SDK's result model base: convert() gives the fields sent back.
package com.bytedance.ies.xbridge.model.idl;

import org.json.JSONObject;

import java.util.Map;

public interface XBaseResultModel {
    Map<String, Object> convert();

    JSONObject toJSON();
}
