/*
 * Declares the request methods of a Retrofit-style interface from the com.bytedance.retrofit2
 * package, where each method's request shape comes from its annotations. Every method takes an int
 * timeout, the url, an encoded query map, a header list and an opaque callback object. Body-taking
 * methods add an h body before the headers, and all but postBody end with a boolean gzip flag.
 */
package com.bytedance.bdp.service.plug.network.ttnet;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.client.a_2;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.ae;
import com.bytedance.retrofit2.http.b;
import com.bytedance.retrofit2.http.d;
import com.bytedance.retrofit2.http.i;
import com.bytedance.retrofit2.http.j;
import com.bytedance.retrofit2.http.l;
import com.bytedance.retrofit2.http.o;
import com.bytedance.retrofit2.http.r;
import com.bytedance.retrofit2.http.s;
import com.bytedance.retrofit2.http.t;
import com.bytedance.retrofit2.http.u;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.h;

import java.util.List;
import java.util.Map;

/**
 * TTNet 网络插件使用的 retrofit 请求接口
 */
public interface BdpNetworkTTNetApi {

  /**
   * Same parameters as head and getStream, with no body; the response comes back as a TypedInput
   * for the caller to read.
   */
  @com.bytedance.retrofit2.http.h
  b_2<TypedInput> getRaw(
      @o int timeout,
      @ae String url,
      @QueryMap(encode = true) Map<String, String> parameters,
      @l List<a_2> headers,
      @d Object callback,
      @com.bytedance.retrofit2.http.a_2 boolean gzip
  );

  /**
   * Identical to getRaw except for the Streaming marker. In Retrofit-style interfaces, that marker
   * lets the body be read as it arrives instead of being buffered whole.
   */
  @Streaming
  @com.bytedance.retrofit2.http.h
  b_2<TypedInput> getStream(
      @o int timeout,
      @ae String url,
      @QueryMap(encode = true) Map<String, String> parameters,
      @l List<a_2> headers,
      @d Object callback,
      @com.bytedance.retrofit2.http.a_2 boolean gzip
  );

  @t
  b_2<TypedInput> post(
      @o int timeout,
      @ae String url,
      @QueryMap(encode = true) Map<String, String> parameters,
      @b h body,
      @l List<a_2> headers,
      @d Object callback,
      @com.bytedance.retrofit2.http.a_2 boolean gzip
  );

  /**
   * Unlike post, this method has no gzip flag and asks for the response as a String rather than a
   * TypedInput.
   */
  @t
  b_2<String> postBody(
      @o int timeout,
      @ae String url,
      @QueryMap(encode = true) Map<String, String> parameters,
      @b h body,
      @l List<a_2> headers,
      @d Object callback
  );

  @r
  b_2<TypedInput> options(
      @o int timeout,
      @ae String url,
      @QueryMap(encode = true) Map<String, String> parameters,
      @b h body,
      @l List<a_2> headers,
      @d Object callback,
      @com.bytedance.retrofit2.http.a_2 boolean gzip
  );

  /**
   * Typed with Void, so there is no converted body for a caller to read.
   */
  @i
  b_2<Void> head(
      @o int timeout,
      @ae String url,
      @QueryMap(encode = true) Map<String, String> parameters,
      @l List<a_2> headers,
      @d Object callback,
      @com.bytedance.retrofit2.http.a_2 boolean gzip
  );

  /**
   * The verb is given as the literal string "DELETE" with c = true. In both interfaces of this
   * package, c = true appears only on entries that also take a body.
   */
  @j(a = "DELETE", c = true)
  b_2<TypedInput> delete(
      @o int timeout,
      @ae String url,
      @QueryMap(encode = true) Map<String, String> parameters,
      @b h body,
      @l List<a_2> headers,
      @d Object callback,
      @com.bytedance.retrofit2.http.a_2 boolean gzip
  );

  @s
  b_2<TypedInput> patch(
      @o int timeout,
      @ae String url,
      @QueryMap(encode = true) Map<String, String> parameters,
      @b h body,
      @l List<a_2> headers,
      @d Object callback,
      @com.bytedance.retrofit2.http.a_2 boolean gzip
  );

  @u
  b_2<TypedInput> put(
      @o int timeout,
      @ae String url,
      @QueryMap(encode = true) Map<String, String> parameters,
      @b h body,
      @l List<a_2> headers,
      @d Object callback,
      @com.bytedance.retrofit2.http.a_2 boolean gzip
  );

}
