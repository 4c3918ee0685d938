/*
 * Supplies default settings: every getter builds a fresh object on each call, either an empty list
 * or a config holding only its field defaults, so callers never get null and one result never
 * affects another.
 */
package com.bytedance.ugc.ugcapi.settings;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class IUGCCommonSettingsService {
    public List<String> getGeckoAssetsChannels(){
        return new ArrayList<>();
    }

    public UGCTechConfig getUGCTechConfig() {
        return new UGCTechConfig();
    }

    public ImConfig getImConfig(){
        return new ImConfig();
    }

    public UGCPredloadConfig getUGCPreloadConfig(){
        return new UGCPredloadConfig();
    }
}
