/*
 * Checks the CSRF rule of the test backend as the staff user. A clue sent through the app's
 * SaleService, whose interceptor sends the cookie's token, is accepted. The same submit, sent with
 * the session's cookies but a different X-CSRFTOKEN, is refused with 403. The private clue list at
 * the end shows that only the accepted clue was stored.
 */
package com.bytedance.ad.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.bytedance.ad.network.service.SaleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkCsrfTest extends NetworkTestBase {

    @Test
    public void postWithTheCookiesTokenPassesAndOneWithAnotherTokenIsRefused() throws Exception {
        login("2");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        // through the app's interceptor: the token of the feiyu_csrf_token cookie goes along
        assertTrue(sale.createClueInfo(form("王五")).execute().body().isSuccess());

        // the session's cookies, but a token that is not the cookie's
        Request forged = new Request.Builder().url(backend.url() + "/crm/v2/api/clue/submit-clue-data/")
                .header("Cookie", CookieManager.getInstance().getCookie(backend.url()))
                .header("X-CSRFTOKEN", "forged")
                .post(form("冒名")).build();
        // A bare OkHttpClient has none of the app's interceptors, so nothing can replace the
        // forged header. try-with-resources closes the response body.
        try (Response response = new OkHttpClient().newCall(forged).execute()) {
            assertEquals(403, response.code());
        }

        Map<String, Object> page = Collections.singletonMap("page", 1);
        // One entry means the refused post stored nothing: of the two clues sent, only the first
        // is listed, since the backend starts empty for each test.
        assertEquals(1, data(sale.getPrivateClueList(page).execute().body()).getJSONArray("list").length());
    }

    /**
     * Builds a multipart form with only a name field, the body both clue submits here send.
     */
    private static MultipartBody form(String name) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("name", name).build();
    }
}
