// Stand-in for the network SDK's download progress listener contract; the ad code only hands it on to the host's downloader.
package com.bytedance.frameworks.baselib.network.http.util;

public interface IDownloadPublisher<T> {
}
