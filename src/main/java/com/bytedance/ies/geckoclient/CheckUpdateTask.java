/*
 * Asks a package server which of the given packages have updates and reports the parsed list to a
 * listener. run keys the packages by channel and passes that map to the local info helper. It then
 * builds a GET URL carrying the access key, app version, device id and comma-joined versions and
 * channels. Status 0 parses "data", and status 2000 reports success with an empty list. Any other
 * status or any exception calls onCheckUpdateFail and returns without a success callback.
 */
package com.bytedance.ies.geckoclient;

import android.accounts.NetworkErrorException;

import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.ies.geckoclient.model.Strategy;
import com.bytedance.ies.geckoclient.model.UpdatePackage;
import com.bytedance.ies.geckoclient.network.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CheckUpdateTask extends BaseTask {
    private List<GeckoPackage> mPackageList;
    private ICheckListener mListener;
    private LocalInfoHelper localInfoHelper;

    CheckUpdateTask(Api api, List<GeckoPackage> packageList, LocalInfoHelper localInfoHelper, ICheckListener listener) {
        super(api);
        this.mPackageList = packageList;
        this.mListener = listener;
        this.localInfoHelper = localInfoHelper;
    }

    @Override
    public void run() {
        // With a null list or listener, nothing happens and no callback is made.
        if (mPackageList == null || mListener == null) {
            return;
        }

        // The map holds the same objects as mPackageList, so any changes the helper makes to them
        // appear in the URL built next. With duplicate channels, the last package wins.
        Map<String, GeckoPackage> packageMap = new HashMap<>();
        for (GeckoPackage geckoPackage : mPackageList) {
            packageMap.put(geckoPackage.getChannel(), geckoPackage);
        }
        localInfoHelper.getGeckoPackageInfo(packageMap);
        String url = addParams(mPackageList);
        GLog.d("check update :" + url);
        List<UpdatePackage> updatePackages = new ArrayList<>();
        try {
            String response = api().get(url);
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws if "status" is missing, which sends the check down the failure path.
            int statusCode = jsonObject.getInt("status");
            if (statusCode == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                processResult(updatePackages, jsonArray);
            } else if (statusCode != 2000) {
                throw new NetworkErrorException("response=" + response);
            }
        } catch (Exception ex) {
            mListener.onCheckUpdateFail(ex);
            ex.printStackTrace();
            GLog.e("check update fail:" + ex.toString());
            return;
        }
        // Reached only for status 0 or 2000; the list is empty for 2000 or for an empty "data"
        // array.
        mListener.onCheckUpdateSuccess(updatePackages);
    }

    /**
     * Each entry of "data" becomes an UpdatePackage. "version" and "channel" are required, and a
     * missing one throws JSONException, so the whole check fails. The optional "package" and
     * "patch" objects supply an id (-1 when absent), url_list and md5.
     */
    private void processResult(List<UpdatePackage> out, JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            UpdatePackage updatePackage = new UpdatePackage();
            updatePackage.setVersion(jsonObject.getInt("version"));
            updatePackage.setChannel(jsonObject.getString("channel"));

            if (jsonObject.optJSONObject("package")!= null) {
                updatePackage.setFullPackage(new UpdatePackage.Package());
                updatePackage.getFullPackage().setId(jsonObject.optJSONObject("package").optInt("id", -1));
                List<String> urlList = new ArrayList<>();
                JSONArray jsonArray1 = jsonObject.optJSONObject("package").optJSONArray("url_list");
                for (int k = 0; k < jsonArray1.length(); k ++) {
                    urlList.add(jsonArray1.optString(k));
                }
                updatePackage.getFullPackage().setUrlList(urlList);
                updatePackage.getFullPackage().setMd5(jsonObject.optJSONObject("package").optString("md5"));
            }

            if (jsonObject.optJSONObject("patch")!= null) {
                updatePackage.setPatch(new UpdatePackage.Package());
                List<String> urlList = new ArrayList<>();
                JSONArray jsonArray1 = jsonObject.optJSONObject("patch").optJSONArray("url_list");
                for (int k = 0; k < jsonArray1.length(); k ++) {
                    urlList.add(jsonArray1.optString(k));
                }
                updatePackage.getPatch().setUrlList(urlList);
                updatePackage.getPatch().setId(jsonObject.optJSONObject("patch").optInt("id", -1));
                updatePackage.getPatch().setMd5(jsonObject.optJSONObject("patch").optString("md5"));
            }

            if (jsonObject.optJSONObject("strategies") != null) {
                JSONObject strategiesObject = jsonObject.optJSONObject("strategies");
                // del_if_download_failed goes to the constructor (0 when absent), and the
                // old-package delete is set only when its value is exactly 1. need_unzip defaults
                // to true when the key is absent, so {} gives true and {"need_unzip":0} gives
                // false.
                Strategy strategy = new Strategy(strategiesObject.optInt("del_if_download_failed"));
                strategy.setDeleteOldPackageBeforeDownload(strategiesObject.optInt("del_old_pkg_before_download") == 1);
                if (strategiesObject.has("need_unzip")) {
                    strategy.setNeedUnzip(strategiesObject.optInt("need_unzip") == 1);
                } else {
                    strategy.setNeedUnzip(true);
                }
                updatePackage.setStrategy(strategy);
            }
            GLog.d("process update package:" + updatePackage.toString());
            out.add(updatePackage);
        }
    }

    /**
     * Example: packages (version 3, "a") and (version 5, "b") give
     * "&package_version=3,5&channel=a,b". Null entries are skipped.
     */
    private String addParams(List<GeckoPackage> list) {
        StringBuilder sbVersionCode = new StringBuilder();
        sbVersionCode.append("&package_version=");
        StringBuilder sbChannel = new StringBuilder();
        sbChannel.append("&channel=");
        boolean hasAdded = false;
        for (int i = 0; i < list.size(); i++) {
            GeckoPackage p = list.get(i);
            if (p != null) {
                hasAdded = true;

                if (i == list.size() - 1) {
                    sbVersionCode.append(p.getVersion());
                    sbChannel.append(p.getChannel());
                } else {
                    sbVersionCode.append(p.getVersion()).append(",");
                    sbChannel.append(p.getChannel()).append(",");
                }
            }
        }

        // The value of api().getHost() is joined to "gecko/server/package" with no slash added
        // between them.
        StringBuilder httpUrl = new StringBuilder("https://" + api().getHost() + "gecko/server/package");
        httpUrl.append("?access_key=");
        httpUrl.append(GeckoClient.getAccessKey());
        httpUrl.append("&app_version=");
        httpUrl.append(GeckoClient.getAppVersion());
        httpUrl.append("&os=android");
        httpUrl.append("&device_id=");
        httpUrl.append(GeckoClient.getDeviceId());
        // The version and channel parameters are added only if at least one non-null package was
        // seen.
        if (hasAdded) {
            httpUrl.append(sbVersionCode.toString());
            httpUrl.append(sbChannel.toString());
        }
        return httpUrl.toString();
    }
}
