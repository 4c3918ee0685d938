/*
 * Pairs a fetched value with the producing job's index and its execute() time in milliseconds.
 */
package com.bytedance.article.common.cdn;

public class ResourceFetchResult<T> {
    public T data;
    public int index;
    public long time;

    public ResourceFetchResult(T data, long time, int index) {
        this.data = data;
        this.index = index;
        this.time = time;
    }
}
