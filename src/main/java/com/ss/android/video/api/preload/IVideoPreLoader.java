package com.ss.android.video.api.preload;

import android.os.Bundle;

import com.bytedance.android.ttdocker.cellref.CellRef;

/**
 * Callers reach implementations through VideoPreLoadUtils via IVideoDepend.getVideoPreLoader().
 * When the module is absent, every call becomes a no-op or returns false.
 */
public interface IVideoPreLoader {

    /**
     * 是否成功加载到TTV3.framework
     */
    boolean isSoLoaded();

    boolean checkSoLoaded();

    void registerTaskListener(IVideoPreloadTaskListener listener);

    boolean unregisterTaskListener(IVideoPreloadTaskListener listener);

    void startUpTTAVPreLoader();

    /**
     * @param taskKey  cellref id 作为任务的key
     * @param size     预加载文件大小
     * @param hostName HOSTNAME
     * @param cacheUri 作为TTAVPRELOAD的playUrl
     */
    void preLoadVideo(String taskKey, int size, String hostName, String cacheUri, Bundle option);

    //释放
    void releaseTTAVPreLoader();

    // app启动从settings中拉的视频走这
    void tryPreLoadVideoInCell(CellRef data);

    void clearCache();

}
