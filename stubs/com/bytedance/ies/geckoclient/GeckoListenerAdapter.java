// Stand-in for the Gecko client's listener adapter (empty callbacks to override).
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.model.GeckoPackage;

public class GeckoListenerAdapter implements IGeckoListener {

    @Override
    public void onActivatePackageSuccess(int id, GeckoPackage geckoPackage) {
    }
}
