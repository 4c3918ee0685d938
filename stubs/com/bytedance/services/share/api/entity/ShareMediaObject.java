// Stand-in for the share SDK's media marker: an image or video that a share carries.
package com.bytedance.services.share.api.entity;

public interface ShareMediaObject {
}
