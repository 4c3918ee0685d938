// Stand-in for the debug tools SDK's switch row: the title and a switch; a change the row's filter
// refuses is turned back, any other is kept in the data and handed to the row's listener.
package com.bytedance.debugtools.components;

import android.content.Context;
import android.widget.Switch;

public class ADDebugSwitchItem extends ADDebugItem {
    private final Switch switchView;
    private boolean binding;

    public ADDebugSwitchItem(Context context) {
        super(context);
        switchView = new Switch(context);
        addView(switchView);
        switchView.setOnCheckedChangeListener((button, checked) -> {
            if (binding) {
                return;
            }
            if (data.changeListener != null && !data.changeListener.accept(getContext(), this, checked)) {
                binding = true;
                button.setChecked(!checked);
                binding = false;
                return;
            }
            data.switchOn = checked;
            if (data.clickHandler != null) {
                data.clickHandler.onSwitchChanged(getContext(), this, checked);
            }
        });
    }

    @Override
    public void bindData() {
        super.bindData();
        binding = true;
        switchView.setChecked(data.switchOn);
        binding = false;
    }
}
