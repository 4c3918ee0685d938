/*
 * Tests AccountStateView on its own, using a listener that records each callback as a string so
 * the kind and order of the calls can be compared as one list. The first test shows that a normal
 * state's switch opens and reports the toggle, while a rest state keeps the switch closed and
 * reports only the rest tap. The second test shows that removing the only xiaoliu state leaves the
 * view with no rows.
 */
package com.bytedance.ad.business.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineAccountStateTest {

    @Test
    public void onARestDayTheSwitchSnapsBackAndAsksForTheWorkTime() {
        Context context = RuntimeEnvironment.getApplication();
        AccountStateView view = new AccountStateView(context);
        List<String> calls = new ArrayList<>();
        view.setAccountStateChange(new AccountStateView.StateChangeListener() {
            @Override
            public void onStateToggled(AccountStateView.AccountState state, boolean online) {
                calls.add("toggled " + online);
            }

            @Override
            public void onRestStateTapped() {
                calls.add("rest");
            }
        });
        AccountStateView.AccountState state = new AccountStateView.AccountState(1, false);
        view.pushState(state);
        SwitchButton button = view.findViewById(R.id.switch_btn);

        // On a normal state the click opens the switch and reports one toggle with online set to
        // true.
        button.performClick();
        assertTrue(button.isOpened());
        assertEquals("[toggled true]", calls.toString());

        AccountStateView.AccountState rest = new AccountStateView.AccountState(1, false);
        rest.rest = true;
        view.pushState(rest);
        // The switch is looked up again after the push, so the click reaches the one now shown.
        button = view.findViewById(R.id.switch_btn);
        assertEquals("休息中", ((TextView) view.findViewById(R.id.tv_online_state)).getText().toString());
        button.performClick();
        // On rest the click snaps back: the switch stays closed, and "rest" is recorded with no
        // second toggle.
        assertFalse(button.isOpened());
        assertEquals("[toggled true, rest]", calls.toString());
    }

    @Test
    public void removingTheOnlyXiaoliuStateClearsItsRow() {
        AccountStateView view = new AccountStateView(RuntimeEnvironment.getApplication());
        view.appendState(new AccountStateView.AccountState(2, true));
        // One appended state gives exactly one row.
        assertEquals(1, view.getChildCount());
        view.removeXiaoliuState();
        assertEquals(0, view.getChildCount());
    }
}
