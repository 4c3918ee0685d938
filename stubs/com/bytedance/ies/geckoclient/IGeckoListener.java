// Stand-in for the Gecko client's listener of package updates.
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.model.GeckoPackage;

public interface IGeckoListener {

    void onActivatePackageSuccess(int id, GeckoPackage geckoPackage);
}
