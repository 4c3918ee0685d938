/*
 * Robolectric test that a change to the clue assign rule is saved and read back when the page
 * opens again. openRulePage opens the rule page through its app link for assign type 2. It waits
 * until both the entry-method rows and the view model's group list have loaded. The test taps the
 * second method, polls the rule version through the app's service until a save is recorded, and
 * reopens the page to check the boxes.
 */
package com.bytedance.ad.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.ad.business.setting.settingcenter.clueassign.rule.ClueAssignRuleActivity;
import com.bytedance.ad.business.setting.settingcenter.clueassign.rule.ClueAssignRuleViewModel;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.SettingService;
import com.bytedance.ad.thirdpart.router.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClueAssignRuleTest extends SettingTestBase {

    /**
     * Opens the rule page by the link the assign-type list carries, once its rule and its group list
     * have loaded (the page drops a save made before both are there).
     */
    private ViewGroup openRulePage() throws Exception {
        RouterManager.INSTANCE.handleUrl("snssdk2454://openNativePage/setting/clueAssign/rule?assignType=2");
        ClueAssignRuleActivity activity = openStarted(ClueAssignRuleActivity.class);
        ViewGroup methods = activity.findViewById(R.id.layout_enter_pool_List);
        ClueAssignRuleViewModel model = new ViewModelProvider(activity).get(ClueAssignRuleViewModel.class);
        // Both conditions are needed: rows alone can appear before the group list, and a tap made
        // then would not be saved.
        waitFor(() -> methods.getChildCount() > 0 && model.getGroupListData().getValue() != null);
        return methods;
    }

    private static CheckBox check(ViewGroup methods, int index) {
        // Each method row holds its CheckBox under the id checkbox.
        return methods.getChildAt(index).findViewById(R.id.checkbox);
    }

    @Test
    public void aSavedRuleReadsBackAtTheNextOpen() throws Exception {
        ViewGroup methods = openRulePage();
        assertEquals("电话拨入", ((TextView) methods.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(check(methods, 0).isChecked());
        assertFalse(check(methods, 1).isChecked());

        methods.getChildAt(1).performClick();
        // A version above zero shows that a save reached the backend; savedVersion returns 0 while
        // the read fails.
        waitFor(() -> savedVersion() > 0);

        ViewGroup again = openRulePage();
        assertTrue(check(again, 0).isChecked());
        assertTrue(check(again, 1).isChecked());
        // Row 2 was never tapped and stays off.
        assertFalse(check(again, 2).isChecked());
    }

    /** The version of the rule the stand-in holds, read through the app's own service. */
    private static long savedVersion() {
        try {
            // Assign type 2 matches the type in the page's link; a null body or null data throws
            // here and is caught below.
            return ServiceProvider.INSTANCE.getService(SettingService.class).getAssignSetting(2)
                    .execute().body().getData().getVersion();
        } catch (Exception e) {
            // Any failure reads as 0, so waitFor keeps polling instead of the test failing on the
            // first error.
            return 0;
        }
    }
}
