// Stand-in for the article SDK's rounded async image view: an AsyncImageView that loads the given image URL.
package com.ss.android.article.common;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.image.AsyncImageView;

public class RoundAsynImageView extends AsyncImageView {
    public RoundAsynImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        setUrl(url);
    }
}
