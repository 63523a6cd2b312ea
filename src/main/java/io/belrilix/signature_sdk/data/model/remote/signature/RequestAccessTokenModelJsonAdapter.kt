/*
 * Reads and writes RequestAccessTokenModel as JSON with Moshi. Names are matched by index against
 * a fixed options table, and both string fields share one String adapter. Metadata goes through a
 * DeviceMetadata adapter taken from the same Moshi instance. Parsing collects each field into a
 * nullable local and builds the model only after the object ends, so every field must appear with
 * a non-null value.
 */
package io.belrilix.signature_sdk.data.model.remote.signature

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.belrilix.core_sdk.data.api.DeviceMetadata

/**
 * Moshi adapter for [RequestAccessTokenModel].
 */
internal class RequestAccessTokenModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestAccessTokenModel>() {
    /**
     * Indices follow this order: 0 for proceed_token, 1 for language_code and 2 for metadata,
     * while unmatched names yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "proceed_token",
        "language_code",
        "metadata"
    )

    /**
     * One String adapter serves both string fields; the trailing name only labels it in Moshi's
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "proceedToken")

    private val metadataAdapter: JsonAdapter<DeviceMetadata> =
        moshi.adapter(DeviceMetadata::class.java, emptySet(), "metadata")

    override fun fromJson(reader: JsonReader): RequestAccessTokenModel {
        var proceedToken: String? = null
        var languageCode: String? = null
        var metadata: DeviceMetadata? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> proceedToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "proceedToken", "proceed_token", reader)
                1 -> languageCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "languageCode", "language_code", reader)
                // A null metadata value throws with both the Kotlin name and the JSON name; for
                // example, "metadata":null fails here rather than at construction.
                2 -> metadata = metadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metadata",
                    "metadata", reader)
                -1 -> { // Unknown name, skip it.
                    // Unknown keys are consumed, name and value, so the reader stays positioned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RequestAccessTokenModel(
            proceedToken = proceedToken ?: throw Util.missingProperty("proceedToken", "proceed_token", reader),
            languageCode = languageCode ?: throw Util.missingProperty("languageCode", "language_code", reader),
            metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestAccessTokenModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("proceed_token")
        stringAdapter.toJson(writer, value.proceedToken)
        writer.name("language_code")
        stringAdapter.toJson(writer, value.languageCode)
        writer.name("metadata")
        metadataAdapter.toJson(writer, value.metadata)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RequestAccessTokenModel")
            .append(')')
    }
}
