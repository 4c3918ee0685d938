// Stand-in for the comment SDK's "who liked it" page: hosts CommentDiggFragment with the page's
// extras (comment_id, ...) as its arguments.
package com.bytedance.components.comment.detail.digg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

public class DiggActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            CommentDiggFragment fragment = new CommentDiggFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }
}
