// Stand-in for the detail SDK's album (book) info of an article: read from and written back to its
// "book_info" JSON.
package com.bytedance.article.common.model.detail;

import com.bytedance.serilization.JSONConverter;
import com.google.gson.annotations.SerializedName;

public class AlbumInfo {

    @SerializedName("book_name")
    public String mBookName;

    @Override
    public String toString() {
        return JSONConverter.toJson(this);
    }
}
