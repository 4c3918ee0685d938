// Stand-in for the SmartRouter's route: the sslocal:// intent of a route ("//host/path"), with its parameters as extras.
package com.bytedance.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SmartRoute {
    private final Context context;
    private final Intent intent;

    SmartRoute(Context context, String url) {
        this.context = context;
        this.intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("//") ? "sslocal:" + url : url));
        intent.setPackage(context.getPackageName());
    }

    public SmartRoute withParam(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, long value) {
        intent.putExtra(key, value);
        return this;
    }

    public Intent buildIntent() {
        return new Intent(intent);
    }

    public void open() {
        Intent start = buildIntent();
        if (!(context instanceof android.app.Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (start.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(start);
        }
    }
}
