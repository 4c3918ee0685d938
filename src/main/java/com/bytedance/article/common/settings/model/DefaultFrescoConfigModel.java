/*
 * Supplies the default TTFrescoConfigModel through create(), which fills a new model from the
 * constants below and leaves all four boolean switches off. The getters in TTFrescoConfigModel
 * fall back to the same size constants whenever a stored value is zero or negative, so editing a
 * constant here changes both the initial model and that fallback.
 */
package com.bytedance.article.common.settings.model;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class DefaultFrescoConfigModel implements IDefaultValueProvider<TTFrescoConfigModel> {

    /**
     * Equals TTFrescoConfigModel.FRESCO_EXECUTOR, the value getExecutorSupplierType returns for
     * anything other than 2.
     */
    public static final int DEFAULT_EXECUTOR_STPPLIER_TYPE = 1;

    public static final int DEFAULT_MAIN_DISK_CACHE_SIZE = 128;

    public static final int DEFAULT_SMALL_DISK_CACHE_SIZE = 128;

    public static final int DEFAULT_DISK_CACHE_SIZE_ON_LOW = 64;

    public static final int DEFAULT_DISK_CACHE_SIZE_ON_VERY_LOW = 32;

    public static final int DEFAULT_MAX_MEM_CACHE_ENTRY_SIZE = Integer.MAX_VALUE;

    public static final int DEFAULT_MAX_HEAP_MEM_CACHE_SIZE_PROPORTION = 6;


    @Override
    public TTFrescoConfigModel create() {
        final TTFrescoConfigModel model = new TTFrescoConfigModel();
        model.enableProducerMonitor = false;
        model.executorSupplierType = DEFAULT_EXECUTOR_STPPLIER_TYPE;
        model.mainDiskCacheSize = DEFAULT_MAIN_DISK_CACHE_SIZE;
        model.smallDiskCacheSize = DEFAULT_SMALL_DISK_CACHE_SIZE;
        model.diskCacheSizeOnLow = DEFAULT_DISK_CACHE_SIZE_ON_LOW;
        model.diskCacheSizeOnVeryLow = DEFAULT_DISK_CACHE_SIZE_ON_VERY_LOW;
        model.maxMemCacheEntrySize = DEFAULT_MAX_MEM_CACHE_ENTRY_SIZE;
        model.maxHeapMemCacheSizeProportion = DEFAULT_MAX_HEAP_MEM_CACHE_SIZE_PROPORTION;

        model.enableBackupUri = false;

        model.enablePieDecoder = false;

        model.enableBitmapCopy = false;
        return model;
    }
}
