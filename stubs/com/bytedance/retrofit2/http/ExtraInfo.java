// Stand-in for ExtraInfo: marks the parameter that carries the request's extra info, which the
// Retrofit stand-in does not send.
package com.bytedance.retrofit2.http;

public @interface ExtraInfo {
}
