/*
 * Reflectively calls covDataUpload on an optionally bundled class, passing a cache directory and
 * build metadata, on a background thread and only for debug channels. uploadCoverageDataCore is
 * shared by both entry points: it checks the channel, checks once per process whether the class
 * exists, then starts a thread. The thread builds the branch and commit id from IBuildSupport or,
 * if that service is absent, from the release_build property. It then uploads either once or every
 * minute in an endless loop. The storage helpers below derive the directory passed to the upload,
 * with the storage state cached for five seconds.
 */
package com.bytedance.article.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.build.IBuildSupport;
import com.ss.android.common.util.TtProperties;

import java.io.File;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class JacocoUtils {
    private static final String TAG = "JacocoUtils";
    private static final String ANDROID_DATA_PACKAGE_PATH = "/Android/data/";
    /**
     * Set by uploadCoverageFile so that only its first call starts the repeating upload thread.
     */
    private static boolean sUploadCoverageDataTaskInited;
    /**
     * Null until the first debug-channel call probes for the class; then holds the result for the
     * rest of the process.
     */
    private static Boolean sHasCoverageFeature;
    /**
     * Time of the last real storage-state query, read with the cached state below to decide when
     * to refresh.
     */
    private static volatile long sLastGetExternalStorageStateTime = -1;
    private static volatile String sLastExternalStorageState;

    /**
     * Not guarded by the flag, so each call starts its own thread that uploads once and ends.
     */
    public static void uploadCoverageFileNow() {
        uploadCoverageDataCore(true);
    }

    public static void uploadCoverageFile() {
        if (sUploadCoverageDataTaskInited) {
            return;
        }
        // The flag is set before the debug and class checks, so a first call that returns early
        // still blocks every later call.
        sUploadCoverageDataTaskInited = true;

        uploadCoverageDataCore(false);
    }

    private static void uploadCoverageDataCore(final boolean isUploadNow) {
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();

        if (!DebugUtils.isDebugChannel(context)) {
            return;
        }

        // The class probe runs only once; later calls reuse the cached answer.
        if (null == sHasCoverageFeature) {
            if (!DebugUtils.isDebugChannel(context)) {
                sHasCoverageFeature = false;
            } else {
                try {
                    Class.forName("com.bytedance.test.codecoverage.codeCoverage");
                    sHasCoverageFeature = true;
                } catch (ClassNotFoundException e) {
                    sHasCoverageFeature = false;
                }
            }
        }

        if (!sHasCoverageFeature) {
            return;
        }

        // Runs on its own thread so the caller never waits on the reflection or the upload.
        new ThreadPlus() {
            @Override
            public void run() {
                try {
                    // Used when no branch can be parsed from the build data.
                    String branch = "test_jacoco";
                    String commitId;

                    IBuildSupport buildSupport = ServiceManager.getService(IBuildSupport.class);
                    if (buildSupport != null) {
                        commitId = buildSupport.getReleaseBuild();
                        JSONObject appConfig = buildSupport.getAppConfig();

                        if (appConfig != null) {
                            // Branch is taken from the text before the first "-", minus any
                            // "team/" prefix; e.g. "team/fix-42" splits to "team/fix", which
                            // becomes "fix".
                            String mergeTime = appConfig.optString("branch_info", "");
                            if (!TextUtils.isEmpty(mergeTime)) {
                                String[] times = mergeTime.split("-");
                                String finalBranch = times[0];
                                if (finalBranch.contains("/")) {
                                    branch = finalBranch.split("/")[1];
                                } else {
                                    branch = finalBranch;
                                }
                            }
                        }
                    } else {
                        // Parsed only when longer than 17 characters; shorter values are used
                        // whole as the commit id.
                        String branchInfo = TtProperties.inst(AbsApplication.getInst()).getString("release_build", "");
                        if (branchInfo != null) {
                            if (branchInfo.length() > 17) {
                                // E.g. "aaa_bbb_team/fix-42xyz" gives "aaa_bbb_team/fix", parts
                                // ["aaa","bbb","team/fix"], branch "fix" and commit id "aaa_bbb";
                                // fewer than three "_" parts throws and ends the thread in the
                                // catch below.
                                String gitVision = branchInfo.split("-")[0];
                                String[] strings = gitVision.split("_");
                                branch = strings[2];
                                if (branch != null && branch.contains("/")) {
                                    branch = branch.split("/")[1];
                                } else {
                                    branch = gitVision.split("_")[2];
                                }
                                commitId = branchInfo.split("-")[0].split("_")[0] + "_" + branchInfo.split("-")[0].split("_")[1];
                            } else {
                                commitId = branchInfo;
                            }
                        } else {
                            commitId = "ecf00a5_20141205";
                        }
                    }

                    String version = String.valueOf(AbsApplication.getInst().getVersionCode());
                    String device_id = AppLog.getServerDeviceId();

                    Class<?> codeCoverageClass = Class.forName("com.bytedance.test.codecoverage.codeCoverage");
                    Object codeCoverageInstance = codeCoverageClass.newInstance();
                    // The six String arguments are, in order, the cache directory, the app name,
                    // the version code, the branch, the commit id and the device id.
                    Method covDataUpload = codeCoverageClass.getMethod("covDataUpload", String.class, String.class, String.class, String.class, String.class, String.class);
                    if (isUploadNow) {
                        // Read again just before uploading, in case the id was empty when first
                        // read.
                        if (TextUtils.isEmpty(device_id)) {
                            device_id = AppLog.getServerDeviceId();
                        }
                        covDataUpload.invoke(codeCoverageInstance, getSDCardCachePath(AbsApplication.getInst()), "ttmain", version, branch, commitId, device_id);
                    } else {
                        // Repeats every 60 seconds without end; an interrupt is only printed, and
                        // only an exception from the upload or the path lookup leaves the loop via
                        // the outer catch.
                        while (true) {
                            if (TextUtils.isEmpty(device_id)) {
                                device_id = AppLog.getServerDeviceId();
                            }
                            covDataUpload.invoke(codeCoverageInstance, getSDCardCachePath(AbsApplication.getInst()), "ttmain", version, branch, commitId, device_id);
                            try {
                                Thread.sleep(60 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    private static boolean isExternalStorageWritable() {
        String state = safeGetExternalStorageState();
        // Only MEDIA_MOUNTED counts; the empty string returned on failure counts as not writable.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    private static String safeGetExternalStorageState() {
        // The state is re-queried when nothing is cached or at least 5000 ms have passed; e.g.
        // reads at 0 ms and 3000 ms share one query, and a read at 5000 ms refreshes it.
        try {
            // 减少非必要调用
            if (TextUtils.isEmpty(sLastExternalStorageState)
                    || System.currentTimeMillis() - sLastGetExternalStorageStateTime >= 5 * 1000) {
                sLastGetExternalStorageStateTime = System.currentTimeMillis();
                sLastExternalStorageState = Environment.getExternalStorageState();
            }
            return sLastExternalStorageState;
        } catch (Throwable t) {
            return "";
        }
    }

    private static String getSDCardPath() {
        File file = getSDCard();
        return file.getAbsolutePath();
    }

    /**
     * Falls back to "/sdcard/" when storage is not mounted, or when the lookup throws or returns
     * null.
     */
    private static File getSDCard() {
        File file = null;
        if (isExternalStorageWritable()) {
            try {
                file = Environment.getExternalStorageDirectory();
            } catch (Throwable e) {
            }
        }
        if (file != null) {
            return file;
        }
        return new File("/sdcard/");
    }

    private static String getSDCardCachePath(Context context) {
        // E.g. with the fallback root this yields "/sdcard/Android/data/<package>/cache/", since
        // getAbsolutePath drops the root's trailing slash.
        String path = getSDCardPath() + ANDROID_DATA_PACKAGE_PATH + context.getPackageName() + "/cache/";
        ensureDir(path);
        return path;
    }

    private static void ensureDir(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }

        File dir = new File(dirPath);
        ensureDir(dir);
    }

    /**
     * mkdirs result and errors are ignored, so the caller gets the path even if the directory
     * could not be made.
     */
    private static void ensureDir(File dir) {
        if (dir == null) {
            return;
        }

        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Throwable e) {
            }
        }
    }

}
