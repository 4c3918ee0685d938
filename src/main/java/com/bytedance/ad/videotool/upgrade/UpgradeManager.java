/*
 * Singleton that checks for, downloads and offers app upgrades. init must run first with the
 * UpgradeParam and a context. checkUpdate then fetches the version info on the param's task poster
 * and compares real_version_code with the build's version name stripped of dots. For a newer
 * version it downloads the APK into the cache's upgrade folder, named by its md5. Listener calls
 * are posted to the main thread. The dialog installs that same file through the app's FileProvider
 * and records a declined optional version.
 */
package com.bytedance.ad.videotool.upgrade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import androidx.core.content.FileProvider;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.contant.ConfigConstant;
import com.bytedance.ad.videotool.upgrade.model.UpgradeInfoResModel;
import com.bytedance.ad.videotool.upgrade.sp.UpgradeInfoSp;
import com.bytedance.common.utility.NetworkClient;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * App upgrades: asks the server for the newest version, downloads a newer APK (checked against
 * its md5) and offers it in a dialog unless the user turned that version down.
 */
public class UpgradeManager {
    /**
     * Lets showUpgradeDialogIfNeed find a dialog that is already showing, so at most one is added.
     */
    private static final String DIALOG_TAG = "upgrade_dialog";
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UpgradeParam param;
    private Context context;
    /**
     * Volatile because download sets it on the task poster's thread while isDownloadingApk may be
     * read on another.
     */
    private volatile boolean downloadingApk;

    public interface UpgradeListener {
        void onVersionInfoSuccess(boolean hasNewVersion, UpgradeInfoResModel resModel);

        void onNetError(String error);

        void onApkDownloadSuccess(UpgradeInfoResModel resModel);
    }

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void init(UpgradeParam param, Context context) {
        this.param = param;
        // The application context, so this singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public boolean isDownloadingApk() {
        return downloadingApk;
    }

    String checkUrl() {
        // Every value comes from the param given to init, so this needs init first;
        // update_version_code carries buildVersionName.
        return Uri.parse(ConfigConstant.CRM_HOST + "/app/check_version").buildUpon()
                .appendQueryParameter("aid", param.aid)
                .appendQueryParameter("app_name", param.appName)
                .appendQueryParameter("channel", param.channel)
                .appendQueryParameter("version_name", param.versionName)
                .appendQueryParameter("update_version_code", param.buildVersionName)
                .appendQueryParameter("device_id", param.getDeviceId())
                .appendQueryParameter("iid", param.getInstallId())
                .build().toString();
    }

    /** Runs one check on the param's task poster; results come back on the main thread. */
    public void checkUpdate(final UpgradeListener listener, boolean manual) {
        // Not initialised: the listener gets an error at once, on the caller's thread rather than
        // the main thread.
        if (param == null || NetworkClient.getDefault() == null) {
            listener.onNetError("upgrade not initialised");
            return;
        }
        param.iUpgradeTaskPoster.onTaskPost(() -> {
            try {
                JSONObject data = new JSONObject(NetworkClient.getDefault().get(checkUrl())).optJSONObject("data");
                // A reply without a data object gives a null model, and so hasNew is false.
                final UpgradeInfoResModel model = data == null ? null : UpgradeInfoResModel.valueOf(data);
                final boolean hasNew = model != null && model.real_version_code > currentVersionCode();
                mainHandler.post(() -> listener.onVersionInfoSuccess(hasNew, model));
                // The version result is posted before the download starts, so the listener may
                // hear of a new version while the APK is still loading; onApkDownloadSuccess
                // follows only for a file whose md5 matches.
                if (hasNew && download(model)) {
                    mainHandler.post(() -> listener.onApkDownloadSuccess(model));
                }
            } catch (Throwable t) {
                // Any failure ends here, including a download failure after onVersionInfoSuccess
                // was posted; String.valueOf turns a null message into the text "null".
                mainHandler.post(() -> listener.onNetError(String.valueOf(t.getMessage())));
            }
        });
    }

    /** The build's version as a number, "3.3.5.01" gives 33501. */
    private int currentVersionCode() {
        // A version name containing anything but digits and dots makes parseInt throw, and the
        // check ends in checkUpdate's catch.
        return Integer.parseInt(param.buildVersionName.replace(".", ""));
    }

    File apkFile(UpgradeInfoResModel model) {
        // Naming by md5 gives each version its own file, and lets a later check find a finished
        // download again.
        return new File(new File(context.getCacheDir(), "upgrade"), model.md5 + ".apk");
    }

    private boolean download(UpgradeInfoResModel model) throws Exception {
        File file = apkFile(model);
        // A stored file whose md5 still matches is reused without downloading again.
        if (file.exists() && model.md5.equalsIgnoreCase(md5(file))) {
            return true;
        }
        downloadingApk = true;
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(model.download_url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            // A mismatching file is deleted, so it is never offered and the next check downloads
            // it anew.
            if (!model.md5.equalsIgnoreCase(md5(file))) {
                file.delete();
                return false;
            }
            return true;
        } finally {
            // Cleared in finally, so the flag also drops when the connection or a write throws.
            downloadingApk = false;
        }
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Two lowercase hex digits per byte; the server's md5 is compared ignoring case.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Offers the downloaded version, unless it is shown already or the user declined it. */
    public void showUpgradeDialogIfNeed(FragmentManager fragmentManager, UpgradeInfoResModel model) {
        if (model == null || fragmentManager.findFragmentByTag(DIALOG_TAG) != null) {
            return;
        }
        // A declined version is skipped only when the update is optional. For example, with 3.4.0
        // stored as declined and force_update false, no dialog is shown; with force_update true,
        // it is shown every time.
        if (!model.force_update && String.valueOf(model.real_version_name)
                .equals(UpgradeInfoSp.getInstance().getCancelByUserVersion())) {
            return;
        }
        UpgradeDialogFragment dialog = new UpgradeDialogFragment();
        dialog.model = model;
        // A forced update cannot be dismissed and gets no cancel button below.
        dialog.setCancelable(!model.force_update);
        dialog.show(fragmentManager, DIALOG_TAG);
    }

    public static class UpgradeDialogFragment extends DialogFragment {
        UpgradeInfoResModel model;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The model lives in a field, not in the fragment arguments, so a dialog re-created by
            // the system has none and dismisses itself.
            if (model == null) {
                dismissAllowingStateLoss();
                return new Dialog(getActivity());
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(model.title)
                    .setMessage(model.whats_new)
                    .setPositiveButton(R.string.crm_old_upgrade_now, (d, w) -> {
                        // The APK that download() stored and checked against its md5.
                        Uri apk = FileProvider.getUriForFile(getActivity(),
                                getActivity().getPackageName() + ".fileprovider", getInstance().apkFile(model));
                        // The read grant lets the installer open the file through the content uri.
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(apk, "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    });
            // Cancel stores this version as declined, which showUpgradeDialogIfNeed checks before
            // showing it again.
            if (!model.force_update) {
                builder.setNegativeButton(R.string.cancel, (d, w) ->
                        UpgradeInfoSp.getInstance().setCancelByUserVersion(model.real_version_name));
            }
            return builder.create();
        }
    }
}
