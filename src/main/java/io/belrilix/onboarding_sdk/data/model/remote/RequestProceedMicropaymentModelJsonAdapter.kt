/*
 * Converts RequestProceedMicropaymentModel to and from a JSON object whose single field is named
 * proceed_token rather than the Kotlin property name proceedToken. Reading skips unknown fields
 * but throws when proceed_token is null or absent, and writing rejects a null model.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RequestProceedMicropaymentModelJsonAdapter(moshi: Moshi) : JsonAdapter<RequestProceedMicropaymentModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("proceed_token")

    private val proceedTokenAdapter: JsonAdapter<String>

    init {
        proceedTokenAdapter = moshi.adapter<String>(String::class.java, emptySet(), "proceedToken")
    }

    override fun fromJson(reader: JsonReader): RequestProceedMicropaymentModel {

        var proceedToken: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages name both the property proceedToken and the JSON key
                // proceed_token. An input such as {"proceedToken":"x"} is skipped as unknown and
                // then fails as missing.
                0 -> proceedToken = proceedTokenAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("proceedToken", "proceed_token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

            return RequestProceedMicropaymentModel(
                proceedToken = proceedToken
                    ?: throw Util.missingProperty("proceedToken", "proceed_token", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value: RequestProceedMicropaymentModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("proceed_token")
        proceedTokenAdapter.toJson(writer, value.proceedToken)
        writer.endObject()
    }

    /**
     * Capacity 53 is 21 prefix characters plus 31 for the class name plus 1 closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("RequestProceedMicropaymentModel").append(')')
    }

}
