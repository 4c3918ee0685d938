// Stand-in for the ad download SDK's chunk calculator factory; the stand-in downloader fetches in one stream, so the calculator asks nothing.
package com.ss.android.downloadlib.addownload;

import com.ss.android.socialbase.downloader.downloader.IChunkAdjustCalculator;

public class ChunkCalculatorFactory {
    public static IChunkAdjustCalculator getGlobalChunkAdjustCalculator(TaskDownloadSettings settings) {
        return new IChunkAdjustCalculator() {
        };
    }
}
