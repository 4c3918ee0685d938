// Stand-in for the common lib's generic callback: called with any arguments, may return a result.
package com.ss.android.common.callback;

public interface SSCallback {
    Object onCallback(Object... params);
}
