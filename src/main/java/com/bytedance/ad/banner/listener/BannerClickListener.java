package com.bytedance.ad.banner.listener;

/**
 * Click on a banner page: the item and its index in the data list.
 */
public interface BannerClickListener<T> {
    void OnBannerClick(T item, int position);
}
