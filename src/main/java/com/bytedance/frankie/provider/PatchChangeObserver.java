/*
 * Reacts to a content change notification by reading the patch list that PatchSharePref returns
 * for the application and handing it to the patch manager. Any failure is logged under the
 * "Frankie" tag and swallowed, so one bad notification does not reach the observer's handler.
 */
package com.bytedance.frankie.provider;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.sp.PatchSharePref;

import java.util.List;

public class PatchChangeObserver extends ContentObserver {

    private static final String SEPARATOR = ";";

    public PatchChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        try{
            // Neither selfChange nor uri is consulted, so every notification runs the same
            // read-and-patch step.
            List<PatchFetchInfo> patchesFetchInfo = PatchSharePref.getPatchesFromProvider(Frankie.getInstance().getApplication());
            Frankie.getInstance().getPatchManager().patch(patchesFetchInfo);
        }catch (Throwable t) {
            Log.e("Frankie", "PatchChangeObserver->onChaged failed:" + Log.getStackTraceString(t));
        }

    }
}
