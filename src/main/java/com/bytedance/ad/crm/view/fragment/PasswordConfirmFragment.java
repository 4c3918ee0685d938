/*
 * Gates the debug screen. A masked text field is compared with the debug password, and the
 * activity is told to move on only on an exact match.
 */
package com.bytedance.ad.crm.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.contant.ConfigConstant;

/**
 * First page of the debug screen: the debug password must be entered before the menu opens.
 */
public class PasswordConfirmFragment extends Fragment {
    /**
     * Taken from the activity in onAttach; stays null if the activity does not implement the
     * interface.
     */
    private PasswordConfirmResultListener listener;

    public interface PasswordConfirmResultListener {
        void onNext();
    }

    public static PasswordConfirmFragment newInstance() {
        return new PasswordConfirmFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PasswordConfirmResultListener) {
            listener = (PasswordConfirmResultListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(context);
        input.setHint(R.string.crm_old_debug_password_hint);
        // The password variation hides the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(input);
        Button confirm = new Button(context);
        confirm.setText(R.string.sure);
        confirm.setOnClickListener(v -> {
            // Exact, case-sensitive comparison with no trimming, so a trailing space fails.
            if (ConfigConstant.CRM_PASS_WORD.equals(input.getText().toString())) {
                if (listener != null) {
                    listener.onNext();
                }
            } else {
                // A wrong password leaves the page open for another try.
                Toast.makeText(context, R.string.crm_old_debug_password_wrong, Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(confirm);
        return root;
    }
}
