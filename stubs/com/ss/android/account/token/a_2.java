// Stand-in for the account SDK's token interceptor under its shrunk name (registered with TTNet):
// a request to one of the token SDK's hosts carries the current session token (header
// X-Session-Token), and a token such an answer hands back replaces the kept one.
package com.ss.android.account.token;

import com.bytedance.retrofit2.ab;
import com.bytedance.retrofit2.client.Request;
import com.ss.android.token.TokenManager;

import java.util.ArrayList;
import java.util.List;

public class a_2 implements com.bytedance.retrofit2.b.a_2 {
    static final String HEADER = "X-Session-Token";

    @Override
    public ab<?> a(a_3 chain) throws Exception {
        Request request = chain.a();
        if (!com.ss.android.token.d.a(request.getHost())) {
            return chain.a(request);
        }
        String token = TokenManager.getToken();
        if (!token.isEmpty()) {
            List<com.bytedance.retrofit2.client.a_2> headers = new ArrayList<>(request.getHeaders());
            headers.add(new com.bytedance.retrofit2.client.a_2(HEADER, token));
            request = request.newBuilder().a(headers).a();
        }
        ab<?> response = chain.a(request);
        if (response.c() != null) {
            for (com.bytedance.retrofit2.client.a_2 header : response.c()) {
                if (HEADER.equalsIgnoreCase(header.a()) && header.b() != null && !header.b().isEmpty()) {
                    TokenManager.setToken(header.b());
                }
            }
        }
        return response;
    }
}
