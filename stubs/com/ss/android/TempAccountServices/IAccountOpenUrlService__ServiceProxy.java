// Stand-in for the account SDK's generated service proxy of IAccountOpenUrlService: the service it hands out opens the link with a view intent, which the app's own scheme (snssdk2454) routes to its handler.
package com.ss.android.TempAccountServices;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IAccountOpenUrlService__ServiceProxy implements IServiceProxy<IAccountOpenUrlService> {

    @Override
    public IAccountOpenUrlService newInstance() {
        return (context, url, packageName) -> {
            if (context == null || TextUtils.isEmpty(url)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        };
    }

    @Override
    public void collectService(Map<String, String> serviceImplMap) {
    }
}
