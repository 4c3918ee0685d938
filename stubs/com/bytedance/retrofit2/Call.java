// Stand-in for the ByteDance retrofit fork's call under its full name; the same call as b_2.
package com.bytedance.retrofit2;

public interface Call<T> extends b_2<T> {
}
