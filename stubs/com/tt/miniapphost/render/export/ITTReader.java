// Stand-in for the mini-app engine's document reader contract: a view that renders a document
// file and tells its listener how loading goes.
package com.tt.miniapphost.render.export;

import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

public interface ITTReader {
    View getView();

    void setListener(Listener listener);

    void open(String filePath);

    void release();

    interface Listener {
        void onInfo(int what, Bundle bundle);

        void onReport(String event, JSONObject params);

        void onError(int what, Bundle bundle);
    }
}
