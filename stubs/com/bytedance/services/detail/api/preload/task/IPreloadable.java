// Stand-in for the preload SDK's preloadable item: what a preload task loads, named by its key.
package com.bytedance.services.detail.api.preload.task;

public interface IPreloadable {
    String getItemKey();
}
