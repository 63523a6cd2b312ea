/*
 * Converts a server error JSON object to ServerErrorData and back with Moshi. Reading matches keys
 * against a prebuilt options table, fills local variables and skips unknown keys. The result is
 * built only after the object closes, so both fields must be present and non-null.
 */
package io.belrilix.signature_sdk.data.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [ServerErrorData].
 */
internal class ServerErrorDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServerErrorData>() {
    /**
     * The order of these names sets the indices that selectName returns: 0 for error, 1 for
     * message and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "error",
        "message"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "error")

    override fun fromJson(reader: JsonReader): ServerErrorData {
        var error: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null value fails at once, while a repeated key simply overwrites the
                // earlier value.
                0 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
                    "error", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message", "message", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object throws here; for example, {"error":"x"} fails on message.
        return ServerErrorData(
            error = error ?: throw Util.missingProperty("error", "error", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ServerErrorData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ServerErrorData").append(')')
    }
}
