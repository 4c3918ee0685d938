/*
 * Every method returns a fixed value and reads no state: four constant flags, two empty texts, an
 * empty JSON object for the medal config, and a default HotBoardConfig.
 */
package com.bytedance.ugc.ugcdockersapi.settings;

public class IUGCDockersSettingsService {

    public boolean isPostCanEdit() {
        return false;
    }

    public boolean isPostBottomLayoutStyle() {
        return true;
    }

    public String getPostEditText() {
        return "";
    }

    public String getRepostDeleteHint() {
        return "";
    }

    public String getUGCUserMedalConfig() {
        return "{}";
    }

    public boolean isAttachCardReplaceBusinessCard() {
        return true;
    }

    public boolean useBlockDiff() {
        return false;
    }

    /**
     * Each call builds a new instance, so callers never share one, and its values are the field
     * initializers.
     */
    public HotBoardConfig getHotBoardConfig(){
        return new HotBoardConfig();
    }
}
