// Stand-in for the push SDK's receive handler: the app's handler that shows a received push.
package com.bytedance.push.interfaze;

public interface PushReceiveHandler extends m {
}
