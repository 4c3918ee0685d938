/*
 * Repeats four of IAccountDependManager's methods with identical signatures (path and Uri
 * conversion, camera and gallery launching) as a standalone IService.
 */
package com.bytedance.services.account.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bytedance.news.common.service.manager.IService;

public interface IAccountDependService extends IService {

    Uri convertPathToUri(Context context, String path);

    String convertUriToPath(Context context, Uri uri);

    void startCameraActivity(Activity activity, Fragment fragment, int requestCode, String firstExtra, String secondExtra);

    void startGalleryActivity(Activity activity, Fragment fragment,  int req);

}
