/*
 * Checks that book_info parsed from a response survives a store and reload. extractExtra puts its
 * book name into the album title and the extra JSON. A fresh detail given only that JSON is
 * expected to get the same title back from parseExtraData.
 */
package com.bytedance.android.ttdocker.article;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    @Test
    public void bookInfoOfTheResponseIsKeptInTheStoredExtraData() throws Exception {
        ArticleDetail detail = new ArticleDetail();
        detail.extractExtra(new JSONObject("{\"book_info\":{\"book_name\":\"Tides\"}}"));
        assertEquals("Tides", detail.getAlbumTitle());

        ArticleDetail reloaded = new ArticleDetail();
        reloaded.setExtraJson(detail.getExtraJson());
        reloaded.parseExtraData();
        assertEquals("Tides", reloaded.getAlbumTitle());
    }
}
