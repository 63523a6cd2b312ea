/*
 * Converts ResponseMobileBaseUrlModel to and from a JSON object with the single string field
 * baseMobileUrl. toJson throws on a null model, then writes the field through Moshi's String
 * adapter. fromJson matches names against a one-entry option table and skips any others with their
 * values. It throws if the field is JSON null or missing, so a successful parse always yields a
 * non-null URL string.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseMobileBaseUrlModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseMobileBaseUrlModel>() {
    private val options = JsonReader.Options.of("baseMobileUrl")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "baseMobileUrl")

    public override fun toJson(writer: JsonWriter, value: ResponseMobileBaseUrlModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baseMobileUrl")
        stringAdapter.toJson(writer, value.baseMobileUrl)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ResponseMobileBaseUrlModel {
        var baseMobileUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated baseMobileUrl key replaces the earlier value; only a null value is
                // rejected here.
                0 -> baseMobileUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("baseMobileUrl", "baseMobileUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property check runs after the whole object is consumed, since the key may
        // come last.
        return ResponseMobileBaseUrlModel(
            baseMobileUrl = baseMobileUrl ?: throw Util.missingProperty("baseMobileUrl", "baseMobileUrl", reader)
        )
    }

    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ResponseMobileBaseUrlModel").append(')')
    }
}
