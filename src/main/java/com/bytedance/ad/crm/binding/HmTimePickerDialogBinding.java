/*
 * Exposes the hour and minute number pickers, an inner frame and the cancel and confirm texts of a
 * time picker dialog layout rooted in a FrameLayout. inflate builds the tree, adds it to the
 * parent only when asked, and calls bind. bind finds the five children in order, building the
 * holder only when all exist. Each static method first asks PatchProxy and returns its result when
 * that is marked supported.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.loper7.date_time_picker.number_picker.NumberPicker;

public final class HmTimePickerDialogBinding {
    private final FrameLayout rootView;

    public final NumberPicker hourPicker;

    /**
     * Static, passed on every PatchProxy call from inflate and bind.
     */
    public static ChangeQuickRedirect patchRedirect;public final NumberPicker minutePicker;

    /**
     * Bound to the child with id root_view. That is a different view from the private rootView,
     * which holds the whole layout root.
     */
    public final FrameLayout pickerContainer;

    public final TextView cancelButton;

    public final TextView confirmButton;

    
    private HmTimePickerDialogBinding(FrameLayout rootView, NumberPicker hourPicker,
                                      NumberPicker minutePicker, FrameLayout pickerContainer, TextView cancelButton,
                                      TextView confirmButton) {
        this.rootView = rootView;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.pickerContainer = pickerContainer;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    
    public static HmTimePickerDialogBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent, boolean attachToParent) {
        // The boolean travels to PatchProxy as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3063);
        if (proxy.isSupported) {
            return (HmTimePickerDialogBinding) proxy.result;
        }
        
            // Inflating without attaching returns the layout root itself. The manual addView that
            // follows needs a non-null parent.
            View root = inflater.inflate(R.layout.dialog_hm_time_picker, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    

    
    public static HmTimePickerDialogBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3061);
        if (proxy.isSupported) {
            return (HmTimePickerDialogBinding) proxy.result;
        }
        String missingName;
        // missing resource IDs will throw NPE
        missingId: {
            NumberPicker datetime_hour = rootView.findViewById(R.id.datetime_hour);
            if (datetime_hour == null) {
                missingName = "datetimeHour";
                break missingId;
            }

            NumberPicker datetime_minute = rootView.findViewById(R.id.datetime_minute);
            if (datetime_minute == null) {
                missingName = "datetimeMinute";
                break missingId;
            }

            // Here the name "rootView" in the error message refers to the child id root_view, not
            // the root passed in.
            FrameLayout root_view = rootView.findViewById(R.id.root_view);
            if (root_view == null) {
                missingName = "rootView";
                break missingId;
            }

            TextView tv_cancel = rootView.findViewById(R.id.tv_cancel);
            if (tv_cancel == null) {
                missingName = "tvCancel";
                break missingId;
            }

            TextView tv_confirm = rootView.findViewById(R.id.tv_confirm);
            if (tv_confirm == null) {
                missingName = "tvConfirm";
                break missingId;
            }

            // Both pickers share the NumberPicker type, as do the two TextViews, so reordering
            // within a type would compile silently. The root must cast to FrameLayout.
            return new HmTimePickerDialogBinding((FrameLayout) rootView,
                    datetime_hour, datetime_minute, root_view,
                    tv_cancel, tv_confirm);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
