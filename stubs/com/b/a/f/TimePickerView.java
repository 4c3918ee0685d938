// Stand-in for Android-PickerView's date picker: a platform DatePicker set to the builder's date;
// confirming hands the picked day to the listener.
package com.b.a.f;

import android.view.View;
import android.widget.DatePicker;

import com.b.a.b.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private DatePicker picker;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected View createContent() {
        picker = new DatePicker(context);
        Calendar date = options.date == null ? Calendar.getInstance() : options.date;
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    @Override
    protected void onConfirm(View v) {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        options.timeListener.onTimeSelect(picked.getTime(), v);
    }
}
