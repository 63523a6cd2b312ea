/*
 * Reads and writes ServerErrorData as a JSON object through Moshi's streaming API, with one String
 * adapter shared by both fields. fromJson scans keys against a two-entry options table and skips
 * unknown ones, then requires both error and message before building the result. toJson always
 * writes error first, then message.
 */
package io.belrilix.micropayment_native_sdk.data.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ServerErrorData] using Moshi.
 */
class ServerErrorDataJsonAdapter(moshi: Moshi) : JsonAdapter<ServerErrorData>() {
    /**
     * The when below relies on this position: index 0 maps to error and 1 to message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error", "message")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "error")

    override fun fromJson(reader: JsonReader): ServerErrorData {
        reader.beginObject()
        var error: String? = null
        var message: String? = null

        while (reader.hasNext()) {
            val idx = reader.selectName(options)
            when (idx) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present but null throws at once, while an absent key leaves the
                // local null and is reported by missingProperty after endObject.
                0 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
            }
        }
        reader.endObject()

        if (error == null) throw Util.missingProperty("error", "error", reader)
        if (message == null) throw Util.missingProperty("message", "message", reader)

        return ServerErrorData(error = error, message = message)
    }

    override fun toJson(writer: JsonWriter, value: ServerErrorData?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * The capacity 37 is the 21-character prefix, 15 for the class name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ServerErrorData").append(')')
    }
}
