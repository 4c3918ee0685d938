/*
 * Holds image-pipeline settings that Gson fills from JSON, with each field bound to a key through
 * @SerializedName. The getters below clean up the raw values: sizes that are zero or negative
 * become the DefaultFrescoConfigModel constants, an unknown executor type becomes FRESCO_EXECUTOR,
 * and backup URIs count as enabled only while RetryInterceptManager is also open. The other
 * boolean switches have no getter and are read directly from their fields.
 */
package com.bytedance.article.common.settings.model;

import com.facebook.net.RetryInterceptManager;
import com.google.gson.annotations.SerializedName;

public class TTFrescoConfigModel {

    @SerializedName("producer_monitor_enable")
    public boolean enableProducerMonitor;  // default false

    public static final int FRESCO_EXECUTOR = 1;
    public static final int TT_FRESCO_EXECUTOR_SUPPLIER = 2;

    @SerializedName("executor_supplier_type")
    public int executorSupplierType;       // 1: 使用FrescoExecutor  2： 使用TTFrescoExecutor

    @SerializedName("main_disk_cache_size")
    public int mainDiskCacheSize;

    @SerializedName("small_disk_cache_size")
    public int smallDiskCacheSize;


    @SerializedName("disk_cache_size_low")
    public int diskCacheSizeOnLow;

    @SerializedName("disk_cache_size_very_low")
    public int diskCacheSizeOnVeryLow;

    //需要依赖RetryIntercept项，若RetryIntercept启用，则Backup可根据该配置做控制，默认关闭
    @SerializedName("backup_uri_enable")
    public boolean enableBackupUri;

    //启用pie decoder
    @SerializedName("pie_decoder_enable")
    public boolean enablePieDecoder;

    @SerializedName("max_mem_cacheentry_size")
    public int maxMemCacheEntrySize;

    @SerializedName("max_heapmem_cachsize_proportion")
    public int maxHeapMemCacheSizeProportion;

    @SerializedName("bitmap_copy_enable")
    public boolean enableBitmapCopy;


    public int getExecutorSupplierType() {
        // Only an exact 2 selects TT_FRESCO_EXECUTOR_SUPPLIER. A 0 left by an absent key, a 1, or
        // any other number such as 5 all yield FRESCO_EXECUTOR.
        return executorSupplierType == TT_FRESCO_EXECUTOR_SUPPLIER ? TT_FRESCO_EXECUTOR_SUPPLIER : FRESCO_EXECUTOR;
    }

    public int getMainDiskCacheSize() {
        // A stored 0 or -10 falls back to 128, while 256 is returned unchanged. The next five
        // getters follow the same rule, each with its own default from DefaultFrescoConfigModel.
        return mainDiskCacheSize > 0 ? mainDiskCacheSize : DefaultFrescoConfigModel.DEFAULT_MAIN_DISK_CACHE_SIZE;
    }

    public int getSmallDiskCacheSize() {
        return smallDiskCacheSize > 0 ? smallDiskCacheSize : DefaultFrescoConfigModel.DEFAULT_SMALL_DISK_CACHE_SIZE;
    }

    public int getDiskCacheSizeOnLow() {
        return diskCacheSizeOnLow > 0 ? diskCacheSizeOnLow : DefaultFrescoConfigModel.DEFAULT_DISK_CACHE_SIZE_ON_LOW;
    }

    public int getDiskCacheSizeOnVeryLow() {
        return diskCacheSizeOnVeryLow > 0 ? diskCacheSizeOnVeryLow : DefaultFrescoConfigModel.DEFAULT_DISK_CACHE_SIZE_ON_VERY_LOW;
    }

    public int getMaxMemCacheEntrySize() {
        // Here the fallback is Integer.MAX_VALUE, so an unset or non-positive value places no
        // practical limit on a single entry.
        return maxMemCacheEntrySize > 0 ? maxMemCacheEntrySize : DefaultFrescoConfigModel.DEFAULT_MAX_MEM_CACHE_ENTRY_SIZE;
    }

    public int getMaxHeapMemCacheSizeProportion() {
        return maxHeapMemCacheSizeProportion > 0 ? maxHeapMemCacheSizeProportion : DefaultFrescoConfigModel.DEFAULT_MAX_HEAP_MEM_CACHE_SIZE_PROPORTION;
    }
    public boolean isEnableBackupUri(){
        // Both the backup_uri_enable flag and RetryInterceptManager's open state must be true, so
        // setting the flag alone has no effect.
        return enableBackupUri && RetryInterceptManager.inst().isOpen();
    }
}
