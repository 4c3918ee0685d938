/*
 * Process-wide singleton live data for delete actions, created eagerly and reached only through
 * get(), since the constructor is private.
 */
package com.bytedance.ugc.ugcbase;

import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;

public class DeleteActionLiveData extends SimpleUGCLiveData {

    private static final DeleteActionLiveData inst = new DeleteActionLiveData();
    public static DeleteActionLiveData get() {
        return inst;
    }

    private DeleteActionLiveData() {
    }
}
