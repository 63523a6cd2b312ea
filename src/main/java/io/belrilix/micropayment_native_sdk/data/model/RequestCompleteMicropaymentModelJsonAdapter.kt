/*
 * Reads and writes the micropayment's completion as a JSON object with the keys status and
 * errorCode. On reading, status is required, while errorCode may be absent or null.
 */
package io.belrilix.micropayment_native_sdk.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** JSON adapter for [RequestCompleteMicropaymentModel] (what Moshi's code generation would write). */
internal class RequestCompleteMicropaymentModelJsonAdapter(moshi: Moshi) : JsonAdapter<RequestCompleteMicropaymentModel>() {
    /**
     * The order of the names fixes the indexes that selectName returns below: 0 for status, 1 for
     * errorCode.
     */
    private val options = JsonReader.Options.of("status", "errorCode")
    private val strings = moshi.adapter(String::class.java)

    override fun toJson(writer: JsonWriter, value: RequestCompleteMicropaymentModel?) {
        requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("status").value(value.status)
        // errorCode may be null; the writer decides how a null value is written.
        writer.name("errorCode").value(value.errorCode)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RequestCompleteMicropaymentModel {
        var status: String? = null
        var errorCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any other key, and that key's name and value are skipped.
            // For example, {"status":"OK","extra":1} reads as status OK with a null errorCode.
            when (reader.selectName(options)) {
                // An explicit null for status fails here, while a missing status fails only after
                // the whole object is read; a repeated key keeps its last value.
                0 -> status = strings.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> errorCode = strings.fromJson(reader)
                else -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        return RequestCompleteMicropaymentModel(status ?: throw Util.missingProperty("status", "status", reader), errorCode)
    }
}
