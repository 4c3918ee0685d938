/*
 * Names the skeleton load and remove APIs, whose values both end in Sync.
 */
package com.bytedance.bdp.cpapi.impl.constant.api;

public class SkeletonApi {
    public static final String API_LOAD_SKELETON = "loadSkeletonSync";

    public static final String API_REMOVE_SKELETON = "removeSkeletonSync";
}
