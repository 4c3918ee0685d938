/*
 * Supplies a list of settings classes; this version returns a new empty list on each call.
 */
package com.bytedance.ugc.ugcapi.projectmode;

import java.util.ArrayList;

public class IUGCSettingsHolder {

    public ArrayList<Class> getSettingsClassList() {
        return new ArrayList<>();
    }
}
