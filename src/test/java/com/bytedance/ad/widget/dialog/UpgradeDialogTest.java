/*
 * Shows the upgrade dialog from a minimal resumed app screen and checks that its header image got
 * a positive height in its layout params. Host is an app screen with an empty content view. The
 * dialog is built with its builder and shown on that host as a fragment. It is found again by its
 * tag once the main looper has run the queued work.
 */
package com.bytedance.ad.widget.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    /** A plain screen of the app, resumed, as the upgrade prompt needs. */
    public static class Host extends AppBaseActivity {
        @Override
        public View createContentView(LayoutInflater inflater, LinearLayout container) {
            return new View(this);
        }

        @Override
        public void initContent(Bundle savedInstanceState) {
        }

        @Override
        public boolean needsArouterInject() {
            return false;
        }
    }

    @Test
    public void theBuiltDialogGivesTheHeaderImageAPositiveHeight() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        new UpgradeDialog.Builder()
                .setTitle("发现新版本")
                .setDescription("V2.0")
                .setMessages(new ArrayList<>(Collections.singletonList("修复问题")))
                .setConfirmButton("立即下载", v -> { })
                .setCancelButton(v -> { })
                .show(host);
        // show() leaves work queued on the main looper; idling it lets the dialog attach and build
        // its view, so that requireView() and the tag lookup succeed.
        shadowOf(Looper.getMainLooper()).idle();

        UpgradeDialog dialog = (UpgradeDialog) host.getSupportFragmentManager().findFragmentByTag("UpgradeDialog");
        // A layout param height of 0, or a negative MATCH_PARENT or WRAP_CONTENT constant, fails
        // the check, so a concrete pixel height must have been set.
        int height = dialog.requireView().findViewById(R.id.img_rocket).getLayoutParams().height;
        assertTrue("header image height " + height, height > 0);
    }
}
