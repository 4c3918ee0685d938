/*
 * Static lookups that TTDockerManager delegates its docker queries to. As written, each method
 * returns null for any argument.
 */
package com.bytedance.android.ttdocker.dynamic;

import com.bytedance.android.feedayers.docker.IFeedDocker;

import java.util.List;

public final class DockerFinder {

    private DockerFinder() {

    }

    public static IFeedDocker findDocker(int viewType) {
        return null;
    }

    public static String findDockerName(int viewType) {
        return null;
    }

    public static List<Integer> getAllTypes() {
        return null;
    }
}
