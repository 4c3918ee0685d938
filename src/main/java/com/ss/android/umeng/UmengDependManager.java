/*
 * Loads an analytics agent by reflection from the class named in CLASS_NAME and registers it with
 * MobClickCombiner; channel setting is passed straight through to MobClickCombiner. inject only
 * stores an agent when loading succeeds and the instance implements MobClickCombiner.IUmengAgent.
 */
package com.ss.android.umeng;

import android.text.TextUtils;
import android.util.Log;

import com.ss.android.common.lib.MobClickCombiner;

public class UmengDependManager {
    public static final String CLASS_NAME = "u.aly.UmengAgent";
    private static MobClickCombiner.IUmengAgent sUmengAgent;

    public UmengDependManager() {
    }

    public static void inject() {
        // Once an agent is stored, later calls do nothing; after a failed load the field stays
        // null, so the next call tries again.
        if(sUmengAgent == null) {
            if(!TextUtils.isEmpty("u.aly.UmengAgent")) {
                try {
                    Class agentClass = Class.forName("u.aly.UmengAgent");
                    Object instance = agentClass.newInstance();
                    // An instance of the wrong type is dropped without a log, and the field stays
                    // null.
                    if(instance instanceof MobClickCombiner.IUmengAgent) {
                        sUmengAgent = (MobClickCombiner.IUmengAgent)instance;
                        MobClickCombiner.setUmengAgent(sUmengAgent);
                    }
                } catch (Throwable e) {
                    // Any Throwable, such as a missing class or a failing constructor, is caught
                    // and only logged at debug level.
                    Log.d("DexParty", "load IUmengAgent exception: " + e);
                }

            }
        }
    }

    public static void setUmengChannel(String channel) {
        MobClickCombiner.setUmengChannel(channel);
    }
}
