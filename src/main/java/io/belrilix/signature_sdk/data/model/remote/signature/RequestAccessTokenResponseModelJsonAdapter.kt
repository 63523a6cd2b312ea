/*
 * Converts RequestAccessTokenResponseModel to and from JSON with Moshi, using a separate String
 * adapter for each field. Only access_token is enforced and must be present and non-null.
 * language_code may be missing or null and ends up null when absent, and a repeated key keeps its
 * last value.
 */
package io.belrilix.signature_sdk.data.model.remote.signature

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [RequestAccessTokenResponseModel].
 */
internal class RequestAccessTokenResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestAccessTokenResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "access_token",
        "language_code"
    )

    /**
     * The two adapters have the same type and differ only in the field name they report in errors.
     */
    private val accessTokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "accessToken")
    private val languageCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "languageCode")

    override fun fromJson(reader: JsonReader): RequestAccessTokenResponseModel {
        var accessToken: String? = null
        var languageCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accessToken = accessTokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accessToken", "access_token", reader)
                // Unlike accessToken, this field has no null check, so {"access_token":"t"} parses
                // with languageCode set to null.
                1 -> languageCode = languageCodeAdapter.fromJson(reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RequestAccessTokenResponseModel(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
            languageCode = languageCode
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestAccessTokenResponseModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        accessTokenAdapter.toJson(writer, value.accessToken)
        // A null languageCode is handed to the adapter unchanged, so it is written as JSON null or
        // dropped depending on the writer's serializeNulls setting.
        writer.name("language_code")
        languageCodeAdapter.toJson(writer, value.languageCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("RequestAccessTokenResponseModel")
            .append(')')
    }
}
