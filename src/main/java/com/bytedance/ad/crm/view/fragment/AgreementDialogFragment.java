/*
 * Shows the agreement dialog once per activity, under a fixed tag. The agree and disagree buttons
 * are handed to a listener that the caller supplies each time.
 */
package com.bytedance.ad.crm.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.bytedance.ad.crm.R;

/**
 * Asks the user to accept the user agreement and privacy policy before the app starts its SDKs.
 */
public class AgreementDialogFragment extends DialogFragment {
    /**
     * Fragment tag used to find a dialog that is already showing.
     */
    private static final String TAG = "AgreementDialogFragment";
    /**
     * Not saved with the fragment's state, so after the activity is recreated it stays null until
     * showAgreementDialog supplies it again.
     */
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onOkClick();

        void onCancelClick();
    }

    public static void showAgreementDialog(FragmentActivity activity, OnDialogClickListener listener) {
        // A dialog restored with a recreated activity takes the new listener; no second one opens.
        AgreementDialogFragment fragment = (AgreementDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.listener = listener;
            return;
        }
        fragment = new AgreementDialogFragment();
        fragment.listener = listener;
        // Back and outside taps cannot dismiss it, so the user must pick a button.
        fragment.setCancelable(false);
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.crm_old_agreement_title)
                .setMessage(R.string.crm_old_agreement_content)
                .setPositiveButton(R.string.crm_old_agree, (dialog, which) -> {
                    // Without a listener, the button only closes the dialog.
                    if (listener != null) {
                        listener.onOkClick();
                    }
                })
                .setNegativeButton(R.string.crm_old_disagree, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancelClick();
                    }
                })
                .create();
    }
}
