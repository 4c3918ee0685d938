// Stand-in for the mini-app engine's document reader factory. The reader is a document renderer
// plug-in that is not rebuilt here, so there is none: pages show that the file can't be previewed.
package com.tt.miniapphost.render.export.reader;

import android.content.Context;

import com.tt.miniapphost.render.export.ITTReader;

public final class TTReaderFactory {
    private TTReaderFactory() {
    }

    public static ITTReader create(Context context) {
        return null;
    }
}
