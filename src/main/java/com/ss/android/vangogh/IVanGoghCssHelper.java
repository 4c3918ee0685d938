/*
 * Stores and looks up style and rule definitions by id. Styles can be given as an attribute string
 * or a JSONObject, and either getter may return null. The constants name content types and
 * attribute keys.
 */
package com.ss.android.vangogh;

import android.support.annotation.Nullable;

import com.ss.android.vangogh.rules.VanGoghRules;

import java.util.List;

import org.json.JSONObject;

public interface IVanGoghCssHelper {

    String TYPE_TEXT_ANIMATION = "text/animation";

    String TYPE_FONT_FACE = "text/fontface";

    String TYPE_TEXT_CSS = "text/css";

    String ATTR_TYPE = "type";

    String ATTR_THEME = "theme";

    String ATTR_PARENT = "parent";

    @Nullable
    List<VanGoghRules<?>> getRules(String id);

    @Nullable
    VanGoghStyle getStyle(String id);

    void putRules(String id, String attrs);

    void putStyle(String id, String attrs);

    void putStyle(String id, JSONObject jsonObject);
}
