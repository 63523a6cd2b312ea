/*
 * Converts RequestAccessToken to and from a JSON object with the string fields proceedToken and
 * languageCode. fromJson collects each field into a nullable local as names arrive in any order,
 * then builds the model only after the object has closed. toJson always writes both fields, with
 * proceedToken first.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RequestAccessTokenJsonAdapter(moshi: Moshi): JsonAdapter<RequestAccessToken>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("proceedToken", "languageCode")

    // Shared by both String properties
    private val proceedTokenAdapter: JsonAdapter<String>

    init {
        proceedTokenAdapter = moshi.adapter<String>(String::class.java, emptySet(), "proceedToken")
    }

    override fun fromJson(reader: JsonReader): RequestAccessToken {

        var proceedToken: String? = null
        var languageCode: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Indexes follow the order given to Options.of: 0 is proceedToken, 1 is languageCode,
            // and -1 is any other name, whose name and value are both skipped.
            when (reader.selectName(options)) {
                0 -> proceedToken = proceedTokenAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("proceedToken", "proceedToken", reader)
                1 -> languageCode = proceedTokenAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("languageCode", "languageCode", reader)
                -1 -> {
                    // unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A local that is still null here means its field never appeared, so missingProperty is
        // thrown; {"proceedToken":"x"} alone fails on languageCode.
        return (RequestAccessToken(
                proceedToken = proceedToken ?: throw Util.missingProperty("proceedToken", "proceedToken", reader),
                languageCode = languageCode ?: throw Util.missingProperty("languageCode", "languageCode", reader)
            ))
    }

    /**
     * A null model throws NullPointerException unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RequestAccessToken?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("proceedToken")
        proceedTokenAdapter.toJson(writer, value.proceedToken)
        writer.name("languageCode")
        proceedTokenAdapter.toJson(writer, value.languageCode)

        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RequestAccessToken").append(')')
    }

}
