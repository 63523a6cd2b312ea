/*
 * Converts ResponseProceedMicropaymentModel to and from a JSON object with the two string fields
 * wizardSessionKey and accessToken. toJson throws on a null model, then writes both fields in that
 * order. fromJson reads names in any order through the option table, skips unknown ones, and
 * throws as soon as either value is JSON null. After the object closes, it throws if either key
 * never appeared.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseProceedMicropaymentModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseProceedMicropaymentModel>() {
    /**
     * The order here fixes the indexes used in fromJson: 0 is wizardSessionKey and 1 is
     * accessToken.
     */
    private val options = JsonReader.Options.of("wizardSessionKey", "accessToken")

    /**
     * One String adapter serves both fields, since they share a type and have no qualifiers.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "wizardSessionKey")

    public override fun toJson(writer: JsonWriter, value: ResponseProceedMicropaymentModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wizardSessionKey")
        stringAdapter.toJson(writer, value.wizardSessionKey)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value.accessToken)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ResponseProceedMicropaymentModel {
        var wizardSessionKey: String? = null
        var accessToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> wizardSessionKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wizardSessionKey", "wizardSessionKey", reader)
                1 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field is checked separately, so the error names whichever key was missing first in
        // this order, wizardSessionKey before accessToken.
        return ResponseProceedMicropaymentModel(
            wizardSessionKey = wizardSessionKey ?: throw Util.missingProperty("wizardSessionKey",
			    "wizardSessionKey", reader
			),
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader)
        )
    }

    public override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("ResponseProceedMicropaymentModel").append(')')
    }
}
