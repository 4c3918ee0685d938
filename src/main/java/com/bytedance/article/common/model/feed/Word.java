/*
 * An interest tag that Gson fills, reading id from "word_id". Equality and hashing use only the
 * id, so tags with the same id but different names are equal, and so are two tags with null ids.
 */
package com.bytedance.article.common.model.feed;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Word 兴趣标签。
 */
public class Word implements SerializableCompat {

        @SerializedName("word_id")
        public String id;

        public String name;

        public JsonObject extra;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Word word = (Word) o;

            return id != null ? id.equals(word.id) : word.id == null;
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
}
