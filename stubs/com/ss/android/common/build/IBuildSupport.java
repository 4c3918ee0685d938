// Stand-in for the build-info service interface: the channel the app was built for.
package com.ss.android.common.build;

public interface IBuildSupport {
    String getChannel();
}
