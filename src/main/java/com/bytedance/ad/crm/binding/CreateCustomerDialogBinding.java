/*
 * Binds the title, two text inputs, a separator and the cancel and confirm texts of a
 * FrameLayout-rooted dialog layout. inflate loads the layout, attaches it only on request, and
 * delegates to bind. bind resolves the six children in a fixed order and constructs the holder, or
 * throws with the first missing id name. PatchProxy is asked first in both methods; a supported
 * result short-circuits the rest.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class CreateCustomerDialogBinding {
    private final FrameLayout rootView;

    /**
     * cancelButton is filled from the view with id tv_cancel_btn.
     */
    public final EditText etInput1;    public final TextView cancelButton;

    public final TextView tvConfirmBtn;



    public final EditText etInput2;


    /**
     * Typed as plain View, taken from the id line_center, so any view type satisfies the lookup.
     */
    public final View divideLine;

    public static ChangeQuickRedirect patchRedirect;public final TextView dialogTitle;

    
    /**
     * Parameter order is dialog title, inputs one and two, separator, cancel, confirm. It is not
     * the order the fields are declared in.
     */
    private CreateCustomerDialogBinding(FrameLayout rootView,
                                        TextView dialogTitle,
                                        EditText etInput1,
                                        EditText etInput2,
                                        View divideLine,
                                        TextView tvCancelBtn,
                                        TextView tvConfirmBtn) {
        this.rootView = rootView;
        this.dialogTitle = dialogTitle;
        this.etInput1 = etInput1;
        this.etInput2 = etInput2;
        this.divideLine = divideLine;
        // The parameter tvCancelBtn is stored under the name cancelButton.
        this.cancelButton = tvCancelBtn;
        this.tvConfirmBtn = tvConfirmBtn;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    
    public static CreateCustomerDialogBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        // The flag is sent to PatchProxy as a Byte of 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3059);
        if (proxy.isSupported) {
            return (CreateCustomerDialogBinding) proxy.result;
        }
        
            // The root comes back unattached; attaching it then requires a non-null parent, else
            // NullPointerException.
            View root = inflater.inflate(R.layout.dialog_create_customer, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    

    
    public static CreateCustomerDialogBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3060);
        if (proxy.isSupported) {
            return (CreateCustomerDialogBinding) proxy.result;
        }
        String missingName;
        // Each miss sets the reported name and jumps straight to the throw, so later ids are not
        // checked.
        missingId: {
            TextView dialog_title = rootView.findViewById(R.id.dialog_title);
            if (dialog_title == null) {
                missingName = "dialogTitle";
                break missingId;
            }

            EditText et_input_1 = rootView.findViewById(R.id.et_input_1);
            if (et_input_1 == null) {
                missingName = "etInput1";
                break missingId;
            }

            EditText et_input_2 = rootView.findViewById(R.id.et_input_2);
            if (et_input_2 == null) {
                missingName = "etInput2";
                break missingId;
            }

            View line_center = rootView.findViewById(R.id.line_center);
            if (line_center == null) {
                missingName = "lineCenter";
                break missingId;
            }

            TextView tv_cancel_btn = rootView.findViewById(R.id.tv_cancel_btn);
            if (tv_cancel_btn == null) {
                missingName = "tvCancelBtn";
                break missingId;
            }

            TextView tv_confirm_btn = rootView.findViewById(R.id.tv_confirm_btn);
            if (tv_confirm_btn == null) {
                missingName = "tvConfirmBtn";
                break missingId;
            }

            // Three of the arguments are TextView and two are EditText. Reordering within either
            // type compiles but mixes up the views. The root must be a FrameLayout.
            return new CreateCustomerDialogBinding((FrameLayout) rootView,
                    dialog_title, et_input_1, et_input_2, line_center,
                    tv_cancel_btn, tv_confirm_btn);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
