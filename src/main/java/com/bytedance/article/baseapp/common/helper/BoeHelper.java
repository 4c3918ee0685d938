/*
 * Routes network requests to a test environment by registering an interceptor that adds an
 * X-TT-ENV header. The on/off state comes from a flag file in the app's files directory or from
 * the boe_proxy_enabled key of ttnet_config.json in assets. The singleton's init acts only for the
 * "local_test" and "local" channels, and it takes the header value from the flag file, falling
 * back to "prod". setBoeEnable wipes app data, syncs the flag file and sets is_first_check.
 * Methods that check path rerun init while path is still empty.
 */
package com.bytedance.article.baseapp.common.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.android.util.FileUtil;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.db.SharePrefHelper;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Boe模式辅助类
 * <p>
 * 设置请求头X-TT-ENV的值， 即可走到BOE机房
 * <p>
 * 如何开启boe模式： 1.调用BoeHelper.setBoeEnable(true)，或者2.修改ttnet_config.json(添加boe_proxy_enabled字段即可)
 */

public class BoeHelper {
    private static final String TTNET_CONFIG_FILE = "ttnet_config.json";

    private static BoeHelper sInst;

    /**
     * Holds the interceptor this instance last registered, so that addRequestHeader can remove it
     * before adding the next one.
     */
    private Interceptor mInterceptor;

    private boolean isFileBoeEnable; //文件控制boe开关
    private boolean isBoeEnable; //boe开关，通过ttnet_config控制
    private String path; //用于创建文件控制boe开关
    private String channel;
    /**
     * Set only by setBuildDebug and never by init, so it stays false until that is called.
     */
    private boolean isBuildDebug;

    public static BoeHelper inst() {
        if (sInst == null) {
            synchronized (BoeHelper.class) {
                if (sInst == null) {
                    sInst = new BoeHelper();
                }
            }
        }
        return sInst;
    }

    private BoeHelper() {
       init();
    }

    private void init(){
        // Outside these two channels, or with no app context, nothing is set and path stays empty.
        if ("local_test".equals(AbsApplication.getInst().getChannel()) || "local".equals(AbsApplication.getInst().getChannel())) {
            if (AbsApplication.getAppContext() != null) {
                // path is set before addRequestHeader runs, so that method does not call init
                // again.
                path =  AbsApplication.getAppContext().getFilesDir().getAbsolutePath() + "/ttnet_boe.flag";
                File file = new File(path);
                isFileBoeEnable = file.exists();
                if (file.exists()) {
                    // The file's text becomes the header value. A flag file made by setBoeEnable
                    // is empty, so that case falls through to the config branch.
                    channel = readFile(file);
                    if (!TextUtils.isEmpty(channel)) {
                        addRequestHeader(channel);
                    }
                }

                String configStr = getConfigFromAssets(AbsApplication.getAppContext(), TTNET_CONFIG_FILE);
                if (!TextUtils.isEmpty(configStr)) {
                    try {
                        JSONObject configJo = new JSONObject(configStr);
                        isBoeEnable = configJo.optBoolean("boe_proxy_enabled", false);

                        // "prod" is added only when the file gave no value and the asset parsed as
                        // JSON. A missing asset or invalid JSON leaves no interceptor registered.
                        if (TextUtils.isEmpty(channel)) {
                            addRequestHeader("prod");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * isBoeEnable changes only in memory. The persisted state is the flag file, which is handled
     * after the wipe. The current header interceptor is left as it is.
     */
    public void setBoeEnable(boolean boeEnable) {
        if (TextUtils.isEmpty(path)) {
            init();
        }
        isBoeEnable = boeEnable;
        FileUtil.deleteFolder(AbsApplication.getAppContext().getCacheDir());

        // 清空所有sp文件内容后再删除
        File shared_prefs = new File("/data/data/"+ AbsApplication.getAppContext().getPackageName() + "/shared_prefs");
        if (shared_prefs.isDirectory()) {
            File[] files = shared_prefs.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        String fileName = file.getName();
                        if (file.getName().endsWith(".xml") && file.exists()) {
                            int suffixIndex = fileName.lastIndexOf(".xml");
                            String prefName = fileName.substring(0, suffixIndex);
                            // Clearing through SharedPreferences also empties the in-memory copy
                            // that getSharedPreferences returns. The xml files themselves are
                            // removed by the folder delete below.
                            AbsApplication.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().clear().apply();
                        }
                    }
                }
            }
        }
        FileUtil.deleteFolder(shared_prefs);

        // path points inside this directory, so the flag file goes with it before the block below
        // runs.
        FileUtil.deleteFolder(AbsApplication.getAppContext().getFilesDir());
        FileUtil.deleteFolder(new File("/data/data/" + AbsApplication.getAppContext().getPackageName() + "/databases/"));
        FileUtil.deleteFolder(AbsApplication.getAppContext().getExternalCacheDir());
        FileUtil.deleteFolder(AbsApplication.getAppContext().getExternalFilesDir(""));

        // This runs only when init set path. isFileBoeEnable becomes true only after the new file
        // is confirmed to exist.
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (boeEnable) {
                    if(!file.exists()) {
                        file.createNewFile();
                        if (file.exists()){
                            isFileBoeEnable = true;
                        }
                    }
                } else {
                    if(file.exists()) {
                        file.delete();
                    }
                    // The wipe above may already have deleted the file, so the flag is cleared either way.
                    isFileBoeEnable = false;
                }
            } catch (IOException e) {
                Log.e("BoeHelper", "setBoeEnable: ", e);
            }

        }
        // This is written after the wipe so the mark survives it. isFirstCheck reads the mark and
        // setCheckFirstFalse clears it.
        SharePrefHelper.getInstance(AbsApplication.getAppContext(),
                "boe_config").setPref("is_first_check", true);
    }

    /**
     * Only the "local_test" channel reads the mark. Every other channel gets false, "local"
     * included, even though init accepts "local".
     */
    public boolean isFirstCheck() {

        if ("local_test".equals(AbsApplication.getInst().getChannel())) {
            if (AbsApplication.getAppContext() != null) {
                return SharePrefHelper.getInstance(AbsApplication.getAppContext(), "boe_config").getPref("is_first_check", false);
            }
        }
        return false;

    }

    public void setCheckFirstFalse(){
        if ("local_test".equals(AbsApplication.getInst().getChannel())) {
            if (AbsApplication.getAppContext() != null) {
                SharePrefHelper.getInstance(AbsApplication.getAppContext(), "boe_config").setPref("is_first_check", false);
            }
        }
    }

    /**
     * Either source turns the switch on: the flag file, or isBoeEnable, which is set from the
     * config key or by setBoeEnable.
     */
    public boolean isBoeEnable() {
        if (TextUtils.isEmpty(path)) {
            init();
        }
        return isFileBoeEnable || isBoeEnable;
    }

    /**
     * Reads the asset in one read sized by available(). Any failure, including a missing asset,
     * yields an empty string.
     */
    private String getConfigFromAssets(Context context, String fileName) {
        String result = "";
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            result = new String(buffer, "UTF-8");
        } catch (Throwable e) {
            result = "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // 快速增加request header
    public void addRequestHeader(final String value) {
        if (TextUtils.isEmpty(path)) {
            init();
        }
        if (null != mInterceptor) {
            RetrofitUtils.removeInterceptor(mInterceptor);
        }
        mInterceptor = new Interceptor() {
            @Override
            public SsResponse intercept(Chain chain) throws Exception {
                Request request = chain.request();
                List<Header> headers = new ArrayList<>();

                // The new header goes first and the request's own headers follow unchanged. The
                // method and body are reused in the rebuilt request.
                headers.add(new Header("X-TT-ENV", value));
                headers.addAll(request.getHeaders());

                Request newRequest = request.newBuilder().headers(headers)
                        .method(request.getMethod(), request.getBody()).build();
                return chain.proceed(newRequest);
            }
        };
        RetrofitUtils.addInterceptor(mInterceptor);

        // The value is saved only when the flag file already exists, and init reloads it on the
        // next launch. Without the file, the value lasts only for this process.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if( file.exists() ) {
                writeFile(file, value);
            }
        }
    }

    /**
     * Makes a single read of up to 50 chars. An empty file or any exception yields an empty
     * string, which init treats as no value.
     */
    private String readFile(final File file) {
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            char[] buf = new char[50];
            int readSize = reader.read(buf);
            if (readSize == -1) {
                return "";
            } else {
                String content = new String(buf, 0, readSize);
                return content;
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites the file because append is false. A failed write is ignored, and only a failed
     * close is printed.
     */
    private void writeFile(final File file, final String content) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, false);
            writer.write(content);
            writer.flush();
        } catch (IOException e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isBuildDebug() {
        return isBuildDebug;
    }

    public void setBuildDebug(boolean buildDebug) {
        isBuildDebug = buildDebug;
    }
}
