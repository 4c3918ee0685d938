// Stand-in for the push SDK's notification-tap activity: a tapped notification opens it with the
// push body; it hands the body to the push entry, which calls the app's click listener, and closes.
package com.bytedance.push.notification;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.push.PushBody;
import com.bytedance.push.b_2;

public class PushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String body = getIntent() == null ? null : getIntent().getStringExtra("push_body");
        if (body != null) {
            b_2.a().a(this, getIntent().getIntExtra("message_from", 0), PushBody.fromJson(body));
        }
        finish();
    }
}
