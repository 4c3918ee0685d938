/*
 * Holds one upgrade-check response: the advertised version, the real APK version, release notes,
 * the download URL, the update flags and the package MD5. valueOf builds an instance from a JSON
 * object and fails as soon as a required key is missing or malformed. equals treats two responses
 * as the same only when every identifying text field is non-empty and matches, and hashCode relies
 * on md5 alone to stay consistent with that.
 */
package com.bytedance.ad.videotool.upgrade.model;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class UpgradeInfoResModel {
    private static final String TAG = "UpgradeInfoResModel";
    public int tip_version_code;//版本code
    public String tip_version_name;//版本号
    public String title;//title
    public String whats_new;

    public int real_version_code;//实际版本code
    public String real_version_name;//apk version name
    public String verbose_name;

    public String download_url;//下载链接
    public boolean force_update;//是否强制更新
    public boolean pre_download;

    public String md5;//md5的值

    public String getFourBitVersionName() {
        String versionCode = String.valueOf(real_version_code);
        if (versionCode.length() < 4) {
            return real_version_name;
        }
        return versionCode.substring(0, 1) + "." + versionCode.substring(1, 2)
                + "." + versionCode.substring(2, 3) + "." + versionCode.substring(3);
    }

    /**
     * getString throws for any missing required key, and Integer.valueOf throws on text that is
     * not a number, so a partial response produces no object at all.
     */
    public static UpgradeInfoResModel valueOf(JSONObject object) throws Throwable {
        UpgradeInfoResModel upgradeBean = new UpgradeInfoResModel();

        upgradeBean.tip_version_code = Integer.valueOf(object.getString("tip_version_code"));
        upgradeBean.tip_version_name = object.getString("tip_version_name");
        upgradeBean.title = object.getString("title");
        // Turns each literal backslash-n pair in the text into a real line break so the release
        // notes show on separate lines.
        upgradeBean.whats_new = object.getString("whats_new").replaceAll("\\\\n", "\n");
        upgradeBean.real_version_code = Integer.valueOf(object.getString("real_version_code"));
        upgradeBean.real_version_name = object.getString("real_version_name");
        upgradeBean.verbose_name = object.optString("verbose_name", "");
        upgradeBean.download_url = object.getString("download_url");
        // The flag is true only for the exact string "1". A missing key counts as "0", and any
        // other value, such as "true", also reads as false.
        upgradeBean.force_update = object.optString("force_update", "0").equals("1");
        upgradeBean.pre_download = object.optString("pre_download", "0").equals("1");
        upgradeBean.md5 = object.getString("md5");
        return upgradeBean;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof UpgradeInfoResModel)){
            return false;
        }
        UpgradeInfoResModel model = (UpgradeInfoResModel)obj;
        // force_update, pre_download and verbose_name are ignored here. An empty or null field on
        // this side makes the result false, even when both objects hold the same empty value.
        if ((!TextUtils.isEmpty(tip_version_name))&&(tip_version_name.equals(model.tip_version_name))&&
                (tip_version_code==model.tip_version_code)&&(!TextUtils.isEmpty(title))&&
                (title.equals(model.title))&&(!TextUtils.isEmpty(whats_new))&&
                (whats_new.equals(model.whats_new))&&(real_version_code==model.real_version_code)&&
                (!TextUtils.isEmpty(real_version_name))&&(real_version_name.equals(model.real_version_name))&&
                (!TextUtils.isEmpty(download_url))&&(download_url.equals(model.download_url))&&
                (!TextUtils.isEmpty(md5))&&(md5.equals(model.md5))){
            Log.i(TAG,"equals: true");
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal objects always have the same non-empty md5, so hashing md5 alone keeps hashCode
        // consistent with equals.
        if(md5!=null){
            return md5.hashCode();
        }
        return super.hashCode();
    }
}
