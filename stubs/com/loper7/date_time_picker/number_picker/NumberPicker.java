// Stand-in for the DateTimePicker library's number wheel (com.loper7.date_time_picker), which no
// registry this build uses serves: the platform's own NumberPicker does the same work (range,
// value, formatter, displayed values), so this hands everything on to it.
package com.loper7.date_time_picker.number_picker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
