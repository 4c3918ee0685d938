// Stand-in for the Gecko client's listener adapter (empty callbacks to override).
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.model.GeckoPackage;

import java.util.List;

public class GeckoListenerAdapter implements IGeckoListener {

    @Override
    public void onLocalInfoUpdate(List<GeckoPackage> list) {
    }

    @Override
    public void onCheckServerVersionSuccess() {
    }

    @Override
    public void onCheckServerVersionFail(Exception e) {
    }

    @Override
    public void onDownloadPackageSuccess(int id, GeckoPackage geckoPackage) {
    }

    @Override
    public void onDownloadPackageFail(int id, GeckoPackage geckoPackage, Exception e) {
    }

    @Override
    public void onActivatePackageSuccess(int id, GeckoPackage geckoPackage) {
    }

    @Override
    public void onActivatePackageFail(int id, GeckoPackage geckoPackage, Exception e) {
    }
}
