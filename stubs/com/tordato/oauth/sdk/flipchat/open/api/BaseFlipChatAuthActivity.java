// Stand-in for the authorization SDK's sign-in authorization screen (the authorization service is
// not rebuilt): it says so and answers the caller "cancelled".
package com.tordato.oauth.sdk.flipchat.open.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class BaseFlipChatAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText("授权服务不可用");
        setContentView(message);
        setResult(RESULT_CANCELED);
    }
}
