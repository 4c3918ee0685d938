// Stand-in for the downloader SDK's chunk count rule; this downloader fetches each file in one stream, so it asks none.
package com.ss.android.socialbase.downloader.downloader;

public interface IChunkAdjustCalculator {
}
