// Stand-in for the feed docker library's component factory: DockerManager asks each registered
// creator for a new component of a list's context.
package com.bytedance.android.feedayers.docker;

import com.bytedance.android.feedayers.fragment.dispatch.BaseFeedComponent;

public interface IFeedComponentCreator {
    BaseFeedComponent create(IDockerContext context);
}
