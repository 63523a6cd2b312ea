/*
 * Reads and writes ServerErrorData as a JSON object whose error and message keys are both required
 * strings. fromJson collects values into nullable locals while walking the keys, and checks for
 * absent ones only after the object closes; toJson delegates to writeModel.
 */
package io.belrilix.videoid_sdk.data.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class ServerErrorDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServerErrorData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error", "message")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "error")

    override fun toJson(writer: JsonWriter, value: ServerErrorData?) {
        writeModel(writer, value)
    }

    override fun fromJson(reader: JsonReader): ServerErrorData {
        var error: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key, which is
            // skipped along with its value; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null fails here at once, while an absent key fails later at the
                // constructor call.
                0 -> error = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("error", "error", reader)
                1 -> message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)
            }
        }
        reader.endObject()
        // For an empty object the error check runs first, so error is the property reported.
        return ServerErrorData(
                error = error ?: throw Util.missingProperty("error", "error", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    fun writeModel(writer: JsonWriter, value: ServerErrorData?) {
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
