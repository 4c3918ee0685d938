/*
 * Runs a list of Uri processors one after another. Each proceed call builds a new chain pointing
 * one index further, carrying the arguments it was given, and hands that chain to the processor at
 * the current index. A processor continues by calling proceed on the chain it received, or stops
 * by returning without calling it. Splitter starts at index 0 with FinalProcessor as the last
 * element.
 */
package com.bytedance.news.splitter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * 　处理器责任链
 */

class PreProcessorChain implements IUriProcessorChain {

    private Context mContext;
    private Uri mUri;
    private List<IUriProcessor> mProcessors;
    private Bundle mExtras;
    /**
     * Index of the processor the next proceed call will run; this chain's getters return the
     * values the previous processor passed on.
     */
    private int mIndex;

    PreProcessorChain(@NonNull Context context,
                      @NonNull Uri uri,
                      @NonNull List<IUriProcessor> processors,
                      @NonNull Bundle extras,
                      int index) {
        this.mContext = context;
        this.mUri = uri;
        this.mProcessors = processors;
        this.mExtras = extras;
        this.mIndex = index;
    }

    @Override
    public boolean proceed(@NonNull Context context, @NonNull Uri uri, @NonNull Bundle extras) {
        IUriProcessor processor = null;
        // Past the end of the list the chain returns false, so a processor that calls proceed
        // after the last one gets false.
        if (mIndex < mProcessors.size()) {
            processor = mProcessors.get(mIndex);
        }
        if (processor != null) {
            // Uses the arguments rather than this chain's fields, so a processor can swap the Uri
            // or extras for everything after it.
            IUriProcessorChain chain = new PreProcessorChain(context, uri, mProcessors, extras, mIndex + 1);
            return processor.process(chain);
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    public Context getContext() {
        return mContext;
    }

    @NonNull
    @Override
    public Uri getUri() {
        return mUri;
    }

    @NonNull
    @Override
    public Bundle getExtras() {
        return mExtras;
    }
}
