// Stand-in for Android-PickerView's options-selected listener (its ProGuard name): called with the
// index picked in each column when the picker is confirmed.
package com.b.a.d;

import android.view.View;

public interface e {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
