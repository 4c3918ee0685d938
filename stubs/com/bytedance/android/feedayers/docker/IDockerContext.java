// Stand-in for the feed docker library's context type: what a docker gets when it binds an item
// (the app's DockerContext, a fragment's context, implements it).
package com.bytedance.android.feedayers.docker;

public interface IDockerContext {
}
