// Stand-in for Android-PickerView's time-selected listener (its ProGuard name): called with the
// picked date when the picker is confirmed.
package com.b.a.d;

import android.view.View;

import java.util.Date;

public interface g {
    void onTimeSelect(Date date, View v);
}
