// Stand-in for the mini-app engine's holder of the host's image loader: loads an image URI into a
// view through the UI plug's loader.
package com.tt.miniapphost.host;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bytedance.bdp.service.plug.ui.ImageLoader;
import com.bytedance.bdp.serviceapi.defaults.ui.model.BdpLoadImageOptions;

public final class ImageLoaderHolder {
    private static final HostImageLoader LOADER = (context, view, uri) ->
            ImageLoader.loadImage(context, new BdpLoadImageOptions(uri.toString(), view));

    private ImageLoaderHolder() {
    }

    public static HostImageLoader getImageLoader() {
        return LOADER;
    }

    public interface HostImageLoader {
        void loadImage(Context context, ImageView view, Uri uri);
    }
}
