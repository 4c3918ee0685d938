/*
 * Gson adapter that reads a String field even when the JSON holds null, a boolean or a number, and
 * writes it back as a JSON string.
 */
package com.ss.android.ad.model.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 在json中，String字段值兼容int和boolean。有的字段预期是String，但是服务端实际是其他类型，这里做一个强制转换
 * 建议服务端将int值加双引号为String
 */
class AdStringAdapter: TypeAdapter<String?>() {

    override fun write(out: JsonWriter?, value: String?) {
        // A null value is written as an empty string.
        out?.value(value?:"")
    }

    override fun read(reader: JsonReader?): String {
        //先处理null和boolean
        when (reader?.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                return ""
            }
            // A boolean becomes its text, true giving "true".
            JsonToken.BOOLEAN -> return reader.nextBoolean().toString()
            else -> {
            }
        }
        //其余按String读取
        return reader?.nextString() ?: ""
    }
}
