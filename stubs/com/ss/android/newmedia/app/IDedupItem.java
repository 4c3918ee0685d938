// Stand-in for the feed SDK's de-duplication key: items with the same key are the same entry.
package com.ss.android.newmedia.app;

public interface IDedupItem {
    String getItemKey();
}
