/*
 * Lets a processor read the current context, Uri and extras, and hand them, changed or not, to the
 * next processor.
 */
package com.bytedance.news.splitter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

public interface IUriProcessorChain {

    @NonNull
    Context getContext();

    @NonNull
    Uri getUri();

    @NonNull
    Bundle getExtras();

    boolean proceed(@NonNull Context context, @NonNull Uri uri, @NonNull Bundle extras);
}
