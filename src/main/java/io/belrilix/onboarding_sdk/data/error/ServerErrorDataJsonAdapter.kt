/*
 * Reads and writes ServerErrorData as a JSON object with error and message string fields, both
 * required and non-null. fromJson matches keys by index through options and reads each value with
 * one shared String adapter. toJson writes both fields in a fixed order.
 */
package io.belrilix.onboarding_sdk.data.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ServerErrorDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServerErrorData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("error", "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "error")

    /**
     * Capacity 37 is the exact length of GeneratedJsonAdapter(ServerErrorData): 21 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ServerErrorData").append(')')
    }

    override fun fromJson(reader: JsonReader): ServerErrorData {
        var error: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, whereas an absent key is caught only after
                // the object ends.
                0 -> error = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("error", "error", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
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
}
