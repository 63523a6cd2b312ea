/*
 * Converts RequestProceedModel to and from a JSON object with one string field, proceed_token, and
 * delegates the value itself to Moshi's String adapter. toJson writes that single field and throws
 * on a null model. fromJson matches names against a prebuilt option table, skips names it does not
 * know, and throws if the token is JSON null or never appears.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RequestProceedModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RequestProceedModel>() {
    /**
     * selectName returns the index in this table, so 0 in fromJson means proceed_token and -1
     * means any other name.
     */
    private val options = JsonReader.Options.of("proceed_token")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "proceedToken")

    public override fun toJson(writer: JsonWriter, value: RequestProceedModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("proceed_token")
        stringAdapter.toJson(writer, value.proceedToken)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): RequestProceedModel {
        var proceedToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated proceed_token key overwrites the earlier value, so the last one in
                // the object wins.
                0 -> proceedToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("proceedToken", "proceed_token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, because the key may appear anywhere in the
        // object.
        return RequestProceedModel(
            proceedToken = proceedToken ?: throw Util.missingProperty("proceedToken", "proceed_token", reader)
        )
    }

    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RequestProceedModel").append(')')
    }
}
