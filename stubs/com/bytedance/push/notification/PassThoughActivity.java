// Stand-in for the push SDK's pass-through tap activity: does what the tap activity does.
package com.bytedance.push.notification;

public class PassThoughActivity extends PushActivity {
}
