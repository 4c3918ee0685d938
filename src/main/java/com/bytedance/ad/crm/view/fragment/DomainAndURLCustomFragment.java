/*
 * Shows one text field, prefilled from default shared preferences, and a confirm button. The
 * button saves the trimmed text under the domain key or the start-page key and passes the type and
 * value to the activity when it implements OnDomainConfigSuccessListener.
 */
package com.bytedance.ad.crm.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.contant.ConfigConstant;

/**
 * Debug page that edits the page domain (type DOMAIN_INDEX) or the start page address
 * (type URL_CONFIG_INDEX) and hands the value to its screen.
 */
public class DomainAndURLCustomFragment extends Fragment {
    private static final String ARG_TYPE = "type";
    private OnDomainConfigSuccessListener listener;

    public interface OnDomainConfigSuccessListener {
        void onSuccess(int type, String data);
    }

    /**
     * The type goes in the arguments, so it is kept when the fragment is recreated.
     */
    public static DomainAndURLCustomFragment newInstance(int type) {
        DomainAndURLCustomFragment fragment = new DomainAndURLCustomFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity without the interface still gets the value saved, but hears nothing.
        if (context instanceof OnDomainConfigSuccessListener) {
            listener = (OnDomainConfigSuccessListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // With no arguments, the page edits the domain.
        final int type = getArguments() == null ? ConfigConstant.DOMAIN_INDEX : getArguments().getInt(ARG_TYPE);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Any type other than DOMAIN_INDEX edits the start page.
        final String key = type == ConfigConstant.DOMAIN_INDEX ? ConfigConstant.KEY_DOMAIN : ConfigConstant.URL_LAST;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(context);
        // When nothing is saved yet, the field shows the built-in default for that key.
        input.setText(prefs.getString(key, type == ConfigConstant.DOMAIN_INDEX
                ? ConfigConstant.DOMAIN_DEFAULT : ConfigConstant.CRM_HOME_INDEX));
        root.addView(input);
        Button confirm = new Button(context);
        confirm.setText(R.string.sure);
        confirm.setOnClickListener(v -> {
            String value = input.getText().toString().trim();
            // An empty field is saved as an empty string, replacing the stored value.
            prefs.edit().putString(key, value).apply();
            if (listener != null) {
                listener.onSuccess(type, value);
            }
        });
        root.addView(confirm);
        return root;
    }
}
