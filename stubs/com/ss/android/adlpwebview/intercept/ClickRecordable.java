// Stand-in for the landing-page SDK's contract of a view that records its last click.
package com.ss.android.adlpwebview.intercept;

import android.graphics.Point;

public interface ClickRecordable {
    Point getLastClickPosition();

    long getLastClickTimeMs();
}
