/*
 * Gson adapter that turns a JSON null, string, number or boolean into a non-null Boolean and
 * writes a plain JSON boolean back.
 */
package com.ss.android.ad.model.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 在json中，boolean字段值兼容int和String类型
 *  - 为int：大于0时，为true；否则为false
 *  - 为String：为true时（忽略大小写），为true，否则为false
 *  - 为null时：为false
 * 建议服务端使用boolean类型的值
 */
class AdBooleanAdapter : TypeAdapter<Boolean?>() {

    override fun write(out: JsonWriter?, value: Boolean?) {
        // A null value is written as false.
        out?.value(value == true)
    }

    override fun read(reader: JsonReader?): Boolean {
        //先按token类型处理null、String和int
        when (reader?.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                return false
            }
            // Only "true" in any letter case gives true; "1" or "yes" give false.
            JsonToken.STRING -> return reader.nextString().toBoolean()
            // nextInt throws if the number is not a whole int, for example 1.5.
            JsonToken.NUMBER -> return reader.nextInt() > 0
            else -> {
            }
        }
        //其余按boolean读取
        return reader?.nextBoolean() == true
    }
}
