// Stand-in for MaxLength.
package com.bytedance.retrofit2.http;

public @interface MaxLength {
}
