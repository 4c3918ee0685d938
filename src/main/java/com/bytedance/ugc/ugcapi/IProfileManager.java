/*
 * Declares one call that shows the profile more dialog, given an activity and JSON extras.
 */
package com.bytedance.ugc.ugcapi;

import android.app.Activity;

import org.json.JSONObject;

public interface IProfileManager {


    void showProfileMoreDialog(Activity activity, JSONObject extra);
}
