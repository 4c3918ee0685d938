// Stand-in for the mini-app engine's file URI helper: a URI another app can read for a file,
// through the host's file provider (BdpHostInfo.getFileProvider).
package com.tt.miniapp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.bdpbase.util.UriUtil;
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpInfoService;

import java.io.File;

public final class FileUriUtils {
    private FileUriUtils() {
    }

    public static Uri getUriForFile(Context context, Intent intent, File file) {
        String authority = BdpManager.getInst().getService(BdpInfoService.class).getHostInfo().getFileProvider();
        return UriUtil.getUri(context, intent, file, authority);
    }
}
