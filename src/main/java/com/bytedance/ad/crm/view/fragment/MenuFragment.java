/*
 * Builds the debug menu in code with two buttons that send the activity a type (domain or start
 * page) and a checkbox that stores the debug flag. The activity hears each choice when it
 * implements OnFragmentInteractionListener.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.contant.ConfigConstant;

/**
 * Debug menu: set the page domain, set the start page, switch page debugging on or off.
 */
public class MenuFragment extends Fragment {
    /**
     * Null when the activity does not implement the interface, so the buttons do nothing then.
     */
    private OnFragmentInteractionListener listener;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int type);

        void onDebugModeOpenOrClose(boolean open);
    }

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(menuButton(context, R.string.crm_old_debug_set_domain, ConfigConstant.DOMAIN_INDEX));
        root.addView(menuButton(context, R.string.crm_old_debug_set_url, ConfigConstant.URL_CONFIG_INDEX));
        CheckBox debug = new CheckBox(context);
        debug.setText(R.string.crm_old_debug_mode);
        // The box is checked before its listener is attached, so restoring the saved state neither
        // writes the preference nor notifies the activity.
        debug.setChecked(prefs.getBoolean(ConfigConstant.DEBUG, false));
        debug.setOnCheckedChangeListener((button, checked) -> {
            // The flag is saved first, so the activity can read the new value from the preferences
            // when it is told.
            prefs.edit().putBoolean(ConfigConstant.DEBUG, checked).apply();
            if (listener != null) {
                listener.onDebugModeOpenOrClose(checked);
            }
        });
        root.addView(debug);
        return root;
    }

    /**
     * Each button carries its own type, which the activity uses to open the matching edit page.
     */
    private View menuButton(Context context, int text, final int type) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFragmentInteraction(type);
            }
        });
        return button;
    }
}
