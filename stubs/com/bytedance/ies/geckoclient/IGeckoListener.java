// Stand-in for the Gecko client's listener of package updates: the server check, each package's
// download and activation.
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.model.GeckoPackage;

import java.util.List;

public interface IGeckoListener {

    void onLocalInfoUpdate(List<GeckoPackage> list);

    void onCheckServerVersionSuccess();

    void onCheckServerVersionFail(Exception e);

    void onDownloadPackageSuccess(int id, GeckoPackage geckoPackage);

    void onDownloadPackageFail(int id, GeckoPackage geckoPackage, Exception e);

    void onActivatePackageSuccess(int id, GeckoPackage geckoPackage);

    void onActivatePackageFail(int id, GeckoPackage geckoPackage, Exception e);
}
