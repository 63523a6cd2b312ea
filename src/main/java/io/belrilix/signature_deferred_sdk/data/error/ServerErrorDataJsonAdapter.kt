/*
 * Reads and writes ServerErrorData JSON: keys are matched through a prebuilt option table and
 * decoded with one shared String adapter. The object is built only after the closing brace. A null
 * value or a missing key fails with a Moshi data exception, while unknown keys are skipped.
 */
package io.belrilix.signature_deferred_sdk.data.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class ServerErrorDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServerErrorData>() {

    /**
     * Index 0 maps to error and 1 to message; selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error", "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "error"
    )

    @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ServerErrorData" + ')'.toString()
    }

    /**
     * For {"error":"E","extra":1,"message":"M"}, extra is skipped and the result is
     * ServerErrorData("E", "M"). A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ServerErrorData {
        var error: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> error = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "error", "error",
                    reader
                ))
                1 -> message = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message", "message",
                    reader
                ))
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so a missing key is reported only once the whole object has
        // been read.
        return ServerErrorData(
            error = error ?: throw Util.missingProperty("error", "error", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServerErrorData?) {
        writeValue(writer, value_)
    }

    @Suppress("DuplicatedCode")
    fun writeValue(writer: JsonWriter, value_: ServerErrorData?) {
        // Null must be handled by a nullSafe wrapper; for every non-null value this adapter writes
        // an object with both keys.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
