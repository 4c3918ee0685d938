// Stand-in for the ad service's video-ad click settings, which the ad service hands out.
package com.bytedance.services.ad.api;

public interface IVideoAdClickConfig {
}
