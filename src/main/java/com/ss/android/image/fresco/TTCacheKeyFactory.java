/*
 * Lets images that differ only in host share one cache entry, by overriding the URI that the
 * default key factory builds its keys from, with one lazily created shared instance from
 * getInstance.
 */
package com.ss.android.image.fresco;

import android.net.Uri;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.ss.android.image.ImageUtils;

/**
 * <p>
 * 描述：自定义CacheKey
 * <p>
 */
public class TTCacheKeyFactory extends DefaultCacheKeyFactory
{
    private static TTCacheKeyFactory sInstance;

    protected TTCacheKeyFactory()
    {
        super();
    }

    public static TTCacheKeyFactory getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new TTCacheKeyFactory();
        }
        return sInstance;
    }

    @Override
    protected Uri getCacheKeySourceUri(Uri sourceUri)
    {
        if (ImageUtils.isEquivalentHostTTImgUri(sourceUri))
        {
            String path = sourceUri.getPath();
            if (path != null && path.length() > 10)
            {
                StringBuffer cacheKeyBuffer = new StringBuffer();
                cacheKeyBuffer.append(sourceUri.getScheme()).append("://ttimg").append(sourceUri.getPath());
                return Uri.parse(cacheKeyBuffer.toString());
            }
        }
        return sourceUri;
    }
}
