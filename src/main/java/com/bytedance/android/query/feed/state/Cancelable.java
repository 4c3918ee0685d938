/*
 * Lets a caller stop a running query step.
 */
package com.bytedance.android.query.feed.state;

public interface Cancelable {

    void cancel();
}
