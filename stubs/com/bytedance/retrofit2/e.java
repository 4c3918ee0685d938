// Stand-in for the ByteDance retrofit fork's callback under its short name: a(call, response) on
// an answer, a(call, throwable) when no answer came.
package com.bytedance.retrofit2;

public interface e<T> {
    void a(b_2<T> call, ab<T> response);

    void a(b_2<T> call, Throwable t);
}
