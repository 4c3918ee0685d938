/*
 * Declares a fuller set of verb methods for the same Retrofit-style client as BdpNetworkTTNetApi,
 * adding connect, trace, and streaming variants of post and put. Every method shares the timeout,
 * url, encoded query map, header list, callback object and a trailing gzip flag. Body-taking
 * methods insert an h body before the headers.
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
import com.bytedance.retrofit2.http.s;
import com.bytedance.retrofit2.http.t;
import com.bytedance.retrofit2.http.u;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.h;

import java.util.List;
import java.util.Map;

/**
 * Callers pick a method by verb and by whether the response is streamed. Every method returns b_2
 * of TypedInput except head, which yields Void.
 */
public interface BdpTTNetRetrofitApi {
	/**
	 * CONNECT and TRACE are spelled as literal strings with c = false and take no body, whereas
	 * DELETE and OPTIONS use c = true and do take one.
	 */
	@j(a = "CONNECT", c = false)
	b_2<TypedInput> connect(@o int timeout, @ae String url,
		@QueryMap(encode = true) Map<String, String> parameters, @l List<a_2> headers,
		@d Object callback, @com.bytedance.retrofit2.http.a_2 boolean gzip);

	@j(a = "DELETE", c = true)
	b_2<TypedInput> delete(@o int timeout, @ae String url,
									@QueryMap(encode = true) Map<String, String> parameters, @b h body,
									@l List<a_2> headers, @d Object callback, @com.bytedance.retrofit2.http.a_2 boolean gzip);

	/**
	 * Plain counterpart of getStream; the other interface in this package calls the same shape
	 * getRaw.
	 */
	@com.bytedance.retrofit2.http.h
	b_2<TypedInput> get(@o int timeout, @ae String url,
		@QueryMap(encode = true) Map<String, String> parameters, @l List<a_2> headers,
		@d Object callback, @com.bytedance.retrofit2.http.a_2 boolean gzip);

	@Streaming
	@com.bytedance.retrofit2.http.h
	b_2<TypedInput> getStream(@o int timeout, @ae String url,
		@QueryMap(encode = true) Map<String, String> parameters, @l List<a_2> headers,
		@d Object callback, @com.bytedance.retrofit2.http.a_2 boolean gzip);


	/**
	 * Head alone returns Void, so no body is converted for the caller.
	 */
	@i
	b_2<Void> head(@o int timeout, @ae String url,
							@QueryMap(encode = true) Map<String, String> parameters, @l List<a_2> headers,
							@d Object callback, @com.bytedance.retrofit2.http.a_2 boolean gzip);

	@j(a = "OPTIONS", c = true)
	b_2<TypedInput> options(@o int timeout, @ae String url,
									 @QueryMap(encode = true) Map<String, String> parameters, @b h body,
									 @l List<a_2> headers, @d Object callback, @com.bytedance.retrofit2.http.a_2 boolean gzip);

	@s
	b_2<TypedInput> patch(@o int timeout, @ae String url,
								   @QueryMap(encode = true) Map<String, String> parameters, @b h body,
								   @l List<a_2> headers, @d Object callback, @com.bytedance.retrofit2.http.a_2 boolean gzip);


	@t
	b_2<TypedInput> post(@o int timeout, @ae String url,
								  @QueryMap(encode = true) Map<String, String> parameters, @b h body,
								  @l List<a_2> headers, @d Object callback, @com.bytedance.retrofit2.http.a_2 boolean gzip);

	/**
	 * Matches post parameter for parameter; only the Streaming marker differs, so the response
	 * body is not meant to be buffered up front.
	 */
	@Streaming
	@t
	b_2<TypedInput> postStream(@o int timeout, @ae String url,
										@QueryMap(encode = true) Map<String, String> parameters, @b h body,
										@l List<a_2> headers, @d Object callback, @com.bytedance.retrofit2.http.a_2 boolean gzip);

	@u
	b_2<TypedInput> put(@o int timeout, @ae String url,
								 @QueryMap(encode = true) Map<String, String> parameters, @b h body,
								 @l List<a_2> headers, @d Object callback, @com.bytedance.retrofit2.http.a_2 boolean gzip);

	/**
	 * Same pairing as postStream: put's parameters with the Streaming marker added.
	 */
	@Streaming
	@u
	b_2<TypedInput> putStream(@o int timeout, @ae String url,
									   @QueryMap(encode = true) Map<String, String> parameters, @b h body,
									   @l List<a_2> headers, @d Object callback, @com.bytedance.retrofit2.http.a_2 boolean gzip);

	@j(a = "TRACE", c = false)
	b_2<TypedInput> trace(@o int timeout, @ae String url,
								   @QueryMap(encode = true) Map<String, String> parameters, @l List<a_2> headers,
								   @d Object callback, @com.bytedance.retrofit2.http.a_2 boolean gzip);
}
