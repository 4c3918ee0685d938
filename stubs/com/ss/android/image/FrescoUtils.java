// Stand-in for the image SDK's request helper: one Fresco request per URL of an image (its URL list,
// or its URL), in order, so that the first one available is shown; optionally resized. Also the
// disk-cache file of a URL, whether it is downloaded (or in Fresco's disk cache), and a download
// handed to a subscriber or to a bitmap callback, and clearing its memory caches.
package com.ss.android.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class FrescoUtils {
    public static boolean isImageDownloaded(Uri uri) {
        return uri != null && Fresco.hasBeenInitialized() && Fresco.getImagePipeline().isInDiskCacheSync(uri);
    }

    public static ImageRequest[] createImageRequests(Image image) {
        return createImageRequests(image, 0, 0);
    }

    public static ImageRequest[] createImageRequests(Image image, int width, int height) {
        List<String> urls = new ArrayList<>();
        if (image.isLocal()) {
            urls.add(Uri.fromFile(new java.io.File(image.local_uri)).toString());
        }
        if (image.url_list != null) {
            for (Image.UrlItem item : image.url_list) {
                if (item != null && item.url != null && !item.url.isEmpty()) {
                    urls.add(item.url);
                }
            }
        }
        if (urls.isEmpty() && image.url != null && !image.url.isEmpty()) {
            urls.add(image.url);
        }
        ImageRequest[] requests = new ImageRequest[urls.size()];
        for (int i = 0; i < requests.length; i++) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urls.get(i)));
            if (width > 0 && height > 0) {
                builder.setResizeOptions(new ResizeOptions(width, height));
            }
            requests[i] = builder.build();
        }
        return requests;
    }

    public static java.io.File getCachedImageOnDisk(Uri uri) {
        com.facebook.cache.common.CacheKey key = com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(uri), null);
        com.facebook.binaryresource.BinaryResource resource = com.facebook.drawee.backends.pipeline.Fresco
                .getImagePipelineFactory().getMainFileCache().getResource(key);
        return resource instanceof com.facebook.binaryresource.FileBinaryResource
                ? ((com.facebook.binaryresource.FileBinaryResource) resource).getFile() : null;
    }

    public static void downLoadImage(Uri uri, com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber subscriber) {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), null)
                .subscribe(subscriber, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
    }

    /** Drops the images that Fresco keeps on disk. */
    public static void clearDiskCaches() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    /** Drops the decoded images that Fresco keeps in memory. */
    public static void clearMemoryCaches() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    public static void downLoadImage(Uri uri, final com.ss.android.image.callback.DownImageCallback callback) {
        downLoadImage(uri, new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(android.graphics.Bitmap bitmap) {
                callback.onSuccess(bitmap);
            }

            @Override
            protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                callback.onFailed(dataSource.getFailureCause());
            }
        });
    }

    /** Fetches the image into Fresco's disk cache, when Fresco runs. */
    public static void prefetchImageToDiskCache(String url, Object callerContext,
            com.facebook.imagepipeline.common.Priority priority) {
        if (url != null && Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), callerContext, priority);
        }
    }
}
