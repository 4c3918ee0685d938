/*
 * Fills a TextView with a readable form of a request or response body, choosing the branch by the
 * body's runtime type. Raw bytes are decoded as UTF-8, and byte arrays whose MIME type names JSON
 * are reindented through JsonFormatter. A body that matches no branch leaves the view's text
 * unchanged.
 */
package com.bytedance.debugtools.util

import android.widget.TextView
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.mime.TypedOutput
import com.bytedance.retrofit2.mime.c
import com.bytedance.retrofit2.mime.i
import java.io.ByteArrayOutputStream

object BodyPrinter {

    @JvmStatic
    fun log(tag: String?, message: String?) = 0

    @JvmStatic
    fun showRequestBody(body: TypedOutput, tvRequestBody: TextView) {
        if (body is c) {
            // A body of type c is written through TypedOutput.writeTo into an in-memory buffer,
            // and the collected bytes are shown as text.
            val buffer = ByteArrayOutputStream()
            body.writeTo(buffer)
            val data = buffer.toByteArray()
            tvRequestBody.text = String(data)
            log("jdoe", "111111111")
        } else if (body is i) {
            tvRequestBody.text = body.toString()
            log("jdoe", "22222222")
        } else if (body is TypedByteArray) {
            // The MIME type is matched as a substring, so "application/json; charset=utf-8" also
            // counts as JSON. Here the MIME type must not be null, and JSON whose top level is not
            // an object makes the formatter throw.
            if (body.mimeType()!!.contains("application/json")) {
                tvRequestBody.text = JsonFormatter.prettyPrintJson(String(body.bytes))
                log("jdoe", "3333")
            } else {
                tvRequestBody.text = String(body.bytes)
                log("jdoe", "4444")
            }
        } else {
            log("jdoe", "5555555")
        }
    }


    @JvmStatic
    fun showResponseBody(body: TypedInput, tvResponseBody: TextView) {
        // Only bodies of type i or TypedByteArray are shown; there is no writeTo branch on this
        // side.
        if (body is i) {
            tvResponseBody.text = body.toString()
        } else if (body is TypedByteArray) {
            if (body.mimeType()!!.contains("application/json")) {
                tvResponseBody.text = JsonFormatter.prettyPrintJson(String(body.bytes))
            } else {
                tvResponseBody.text = String(body.bytes)
            }
        }
    }
}
