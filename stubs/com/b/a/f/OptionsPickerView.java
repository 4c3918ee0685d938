// Stand-in for Android-PickerView's options picker: up to three columns of items; in the linked
// form (a) each column lists the children of the item picked in the one before it, in the plain
// form (b) the columns are independent. Confirming hands the picked indexes to the listener.
package com.b.a.f;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.b.a.b.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> first;
    private List<List<T>> linkedSecond;
    private List<List<List<T>>> linkedThird;
    private List<T> plainSecond, plainThird;
    private boolean linked;
    private final NumberPicker[] columns = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /** linked data: columns two and three follow the pick in the column before */
    public void a(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        linked = true;
        first = options1;
        linkedSecond = options2;
        linkedThird = options3;
    }

    /** independent columns */
    public void b(List<T> options1, List<T> options2, List<T> options3) {
        linked = false;
        first = options1;
        plainSecond = options2;
        plainThird = options3;
    }

    @Override
    protected View createContent() {
        // This stub builds its columns from platform NumberPickers instead of the library's
        // WheelView, so options.contentSize and options.lineSpacing are never read here and have
        // no effect.
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            columns[i] = new NumberPicker(context);
            columns[i].setOnValueChangedListener((picker, oldVal, newVal) -> refresh());
            row.addView(columns[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        fill(0, first, options.option1);
        fill(1, column(1), options.option2);
        fill(2, column(2), options.option3);
        return row;
    }

    private List<T> column(int index) {
        if (!linked) {
            return index == 1 ? plainSecond : plainThird;
        }
        int o1 = columns[0].getValue();
        if (index == 1) {
            return linkedSecond == null || o1 >= linkedSecond.size() ? null : linkedSecond.get(o1);
        }
        int o2 = columns[1].getValue();
        if (linkedThird == null || o1 >= linkedThird.size() || o2 >= linkedThird.get(o1).size()) return null;
        return linkedThird.get(o1).get(o2);
    }

    private void refresh() {
        if (!linked) return;
        fill(1, column(1), Math.min(columns[1].getValue(), size(column(1)) - 1));
        fill(2, column(2), Math.min(columns[2].getValue(), size(column(2)) - 1));
    }

    private int size(List<T> list) {
        return list == null ? 0 : list.size();
    }

    private void fill(int index, List<T> items, int selected) {
        NumberPicker column = columns[index];
        List<T> list = items == null ? Collections.emptyList() : items;
        column.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        if (list.isEmpty()) {
            column.setValue(0);
            return;
        }
        String[] texts = new String[list.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = list.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
        column.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    @Override
    protected void onConfirm(View v) {
        options.optionsListener.onOptionsSelect(columns[0].getValue(), columns[1].getValue(), columns[2].getValue(), v);
    }
}
