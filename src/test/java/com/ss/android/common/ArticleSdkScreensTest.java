/*
 * Robolectric tests drive several article SDK pieces through their public entry points and check
 * what a user or a subscriber would observe. Two private helpers show a TTDatePickerDialog and
 * press its confirm button, so the date tests only choose an input date and read back the
 * three-slot array the listener fills. The settings and dialog-count tests post events on
 * BusProvider and then read static state (ArticleDetailFetcherConfig, the DialogShowHelper
 * singleton, a CallbackCenter callback), so what they see depends on those subscribers already
 * being registered. The ad dialog helper initialises Fresco at most once per process before it
 * builds each AdOpenAppDialog.
 */
package com.ss.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.e;
import com.bytedance.services.detail.impl.settings.ArticleAppSettings;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.article.base.app.setting.AppSettingUpdateEvent;
import com.ss.android.article.base.feature.feed.ArticleDetailFetcherConfig;
import com.ss.android.article.base.feature.feed.view.AdOpenAppDialog;
import com.ss.android.article.base.feature.plugin.WaitingActivity;
import com.ss.android.common.callback.CallbackCenter;
import com.ss.android.common.callback.SSCallback;
import com.ss.android.common.dialog.DialogShowEvent;
import com.ss.android.common.ui.dialog.TTDatePickerDialog;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.uiview.R;
import com.ss.android.video.api.player.controller.IVideoController;
import com.ss.android.video.utils.DialogShowHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Screens and handlers of the article SDK slices: plugin waiting screen, date picker dialog, account-share provider, settings and dialog subscribers, ad open-app dialog. */
@RunWith(RobolectricTestRunner.class)
public class ArticleSdkScreensTest {

    @Test
    public void waitingScreenShowsItsProgressWhileThePluginInstalls() {
        Context context = RuntimeEnvironment.getApplication();
        WaitingActivity.tryInstallPlugin(context, "/data/plugin.apk", new Intent(Intent.ACTION_VIEW));
        // getNextStartedActivity pops the intent handed to startActivity; if nothing was started
        // it is null and the next line fails with a NullPointerException rather than an assertion
        // message.
        Intent started = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(WaitingActivity.class.getName(), started.getComponent().getClassName());

        // Launching with the captured intent gives the activity exactly the intent
        // tryInstallPlugin built, extras included, instead of a fresh empty one.
        Robolectric.buildActivity(WaitingActivity.class, started).setup();
        // Idling runs work posted during setup, so a dialog shown from a posted task is already
        // visible to getLatestDialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast throws ClassCastException if the latest dialog is some other kind, which also
        // fails the test.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.load_plugin_waiting), shadowOf(dialog).getMessage().toString());
    }

    /**
     * Builds a FragmentActivity, shows the dialog with a listener that writes year, month and day
     * into picked[0..2] (so picked needs at least three slots), then idles so the fragment
     * transaction commits before the dialog is checked.
     */
    private static TTDatePickerDialog show(int year, int month, int day, int[] picked) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TTDatePickerDialog dialog = TTDatePickerDialog.Companion.showDialog(activity, (y, m, d) -> {
            picked[0] = y;
            picked[1] = m;
            picked[2] = d;
        }, year, month, day);
        shadowOf(Looper.getMainLooper()).idle();
        // getDialog is only non-null once the fragment has been shown, so this also proves that
        // the idle above committed it.
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    /**
     * Clicks the confirm view and idles; isAdded being false afterwards shows that confirming also
     * removes the dialog fragment.
     */
    private static void confirm(TTDatePickerDialog dialog) {
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void datePickerShowsTheGivenDateAndConfirmsIt() {
        int[] picked = new int[3];
        // months are given from 0 (May is 4) and come back from 1
        TTDatePickerDialog dialog = show(2020, 4, 31, picked);
        NumberPicker years = dialog.getDialog().findViewById(R.id.wv_year);
        NumberPicker days = dialog.getDialog().findViewById(R.id.wv_day);
        // getValue is used as an index into getDisplayedValues, so the label of the selected row
        // is compared rather than a raw picker number.
        assertEquals("2020年", years.getDisplayedValues()[years.getValue()]);
        assertEquals("31日", days.getDisplayedValues()[days.getValue()]);
        confirm(dialog);
        assertEquals(2020, picked[0]);
        assertEquals(5, picked[1]);
        assertEquals(31, picked[2]);
    }

    @Test
    public void datePickerTurnsAwayADateAfterTomorrow() {
        Calendar now = Calendar.getInstance();
        int[] picked = new int[3];
        // Today's month and day with next year's year asks for a date about a year ahead, which
        // the dialog is expected to replace before it calls back.
        confirm(show(now.get(Calendar.YEAR) + 1, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), picked));
        Calendar chosen = Calendar.getInstance();
        chosen.set(picked[0], picked[1] - 1, picked[2]);
        // tomorrow is created after chosen, so its time of day is later and a chosen day equal to
        // tomorrow does not count as after it.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // A positive year proves the listener ran; the zero-filled array would otherwise build a
        // Calendar that trivially lies before tomorrow.
        assertTrue(picked[0] > 0);
        assertFalse(chosen.after(tomorrow));
    }

    @Test
    public void accountShareProviderKeepsOneRowPerUserAndType() {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://com.ss.android.account.share.provider.tt/account_share");
        ContentValues values = new ContentValues();
        values.put("user_id", "42");
        values.put("user_name", "first");
        values.put("account_type", 13);
        values.put("account_online", 1);
        // A known path accepts the insert and returns a non-null row Uri.
        assertNotNull(context.getContentResolver().insert(uri, values));
        values.put("user_name", "renamed");
        // The second insert keeps the same user_id and account_type and changes only the name.
        context.getContentResolver().insert(uri, values);

        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // One row with the new name shows that an insert for an existing user and type
            // replaces that row instead of adding another.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("renamed", cursor.getString(cursor.getColumnIndex("user_name")));
        }
        assertEquals("com.ss.android.account.share.provider.tt", context.getContentResolver().getType(uri));
        // An unmatched path is refused with a null Uri instead of an exception.
        assertNull(context.getContentResolver().insert(Uri.parse("content://com.ss.android.account.share.provider.tt/other"), values));
    }

    /**
     * The options are stored as a JSON string under a single key rather than as a nested object;
     * timeoutMin is fixed at 500 and enable sets enable_optimize.
     */
    private static e timeoutOptions(int enable) throws Exception {
        JSONObject options = new JSONObject().put("enable_optimize", enable).put("timeoutMin", 500);
        return new e(new JSONObject().put("tt_content_timeout_options", options.toString()), null);
    }

    @Test
    public void detailFetcherConfigReadsTheContentTimeoutAgainWhenAppSettingsChange() throws Exception {
        ArticleAppSettings settings = SettingsManager.obtain(ArticleAppSettings.class);
        settings.updateSettings(timeoutOptions(1));
        assertTrue(ArticleDetailFetcherConfig.isEnable());
        assertEquals(500, ArticleDetailFetcherConfig.getsContentTimeoutOption().timeoutMin);
        // timeoutMax is absent from the options, so the config falls back to DEFAULT_TIMEOUT_MAX.
        assertEquals(ArticleDetailFetcherConfig.DEFAULT_TIMEOUT_MAX, ArticleDetailFetcherConfig.getsContentTimeoutOption().timeoutMax);

        settings.updateSettings(timeoutOptions(0));
        // Updating the settings alone does not change the config; it keeps what it last read until
        // an AppSettingUpdateEvent arrives, after which it reads enable_optimize 0 and turns off.
        assertTrue(ArticleDetailFetcherConfig.isEnable());
        BusProvider.post(new AppSettingUpdateEvent());
        assertFalse(ArticleDetailFetcherConfig.isEnable());
    }

    @Test
    public void dialogShowHelperCountsOpenDialogsAndAsksForTheEndCoverWhenAllAreClosed() {
        DialogShowHelper helper = DialogShowHelper.getInst();
        int[] reshown = new int[1];
        SSCallback callback = params -> reshown[0]++;
        CallbackCenter.addCallback(IVideoController.RESHOW_END_COVER, callback);
        Object first = new Object();
        Object second = new Object();
        // Two distinct owner objects open two dialogs, so the helper's count is 2.
        BusProvider.post(new DialogShowEvent(true, first));
        BusProvider.post(new DialogShowEvent(true, second));
        assertTrue(helper.isDlgShow());
        // Closing one leaves the count at 1: isDlgShow stays true and the end-cover callback has
        // not fired.
        BusProvider.post(new DialogShowEvent(false, first));
        assertTrue(helper.isDlgShow());
        assertEquals(0, reshown[0]);
        // Closing the last one brings the count to 0, which fires RESHOW_END_COVER exactly once.
        BusProvider.post(new DialogShowEvent(false, second));
        assertFalse(helper.isDlgShow());
        assertEquals(1, reshown[0]);
        // The callback is removed so later tests in the same process cannot increment this
        // counter; the helper itself is a singleton shared across tests.
        CallbackCenter.removeCallback(IVideoController.RESHOW_END_COVER, callback);
    }

    private static AdOpenAppDialog openAppDialog(String appName, String[] result) {
        // Checked first because Fresco is process-wide and the helper runs twice in one test.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdOpenAppDialog dialog = new AdOpenAppDialog.Builder(activity).openAppName(appName)
                .addDialogListener(new AdOpenAppDialog.AdOpenAppDialogListener() {
                    @Override
                    public void onConfirm() {
                        result[0] = "confirm";
                    }

                    @Override
                    public void onCancel(boolean openAppNameEmpty) {
                        // The string records both which callback ran and the flag it received, so
                        // a single slot can be asserted.
                        result[0] = "cancel " + openAppNameEmpty;
                    }
                }).build();
        dialog.show();
        return dialog;
    }

    @Test
    public void adOpenAppDialogAsksToOpenTheNamedAppAndReportsTheChoice() {
        String[] result = new String[1];
        AdOpenAppDialog dialog = openAppDialog("Demo", result);
        assertTrue(dialog.isShowing());
        TextView desc = dialog.findViewById(com.ss.android.ad.R.id.desc_tv);
        // The message is the format string filled with the app name, compared against the dialog's
        // own resources.
        assertEquals(dialog.getContext().getString(com.ss.android.ad.R.string.open_app_dialog_msg, "Demo"), desc.getText().toString());
        assertNotNull(((android.widget.ImageView) dialog.findViewById(com.ss.android.ad.R.id.app_img)).getDrawable());
        // Confirming must both call onConfirm and dismiss the dialog.
        dialog.findViewById(com.ss.android.ad.R.id.confirm_tv).performClick();
        assertEquals("confirm", result[0]);
        assertFalse(dialog.isShowing());

        // The same result slot is reused: with an empty name the dialog does not stay showing and
        // onCancel(true) overwrites "confirm".
        AdOpenAppDialog unnamed = openAppDialog("", result);
        assertFalse(unnamed.isShowing());
        assertEquals("cancel true", result[0]);
    }
}
