/*
 * Maps RequestMobileBaseUrlModel to a JSON object with the string fields proceedToken and
 * sdkVersion, written in that order. One String adapter from Moshi handles both values. fromJson
 * accepts the fields in any order and ignores unknown names, but it requires both fields to be
 * present and non-null.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RequestMobileBaseUrlModelJsonAdapter(moshi: Moshi) : JsonAdapter<RequestMobileBaseUrlModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("proceedToken", "sdkVersion")

    // Shared by both String properties
    private val proceedTokenAdapter: JsonAdapter<String>

    init {
        proceedTokenAdapter = moshi.adapter<String>(String::class.java, emptySet(), "proceedToken")
    }

    override fun fromJson(reader: JsonReader): RequestMobileBaseUrlModel {

        var proceedToken: String? = null
        var sdkVersion: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws unexpectedNull at once, and a repeated field
                // keeps its last value.
                0 -> proceedToken = proceedTokenAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("proceedToken", "proceedToken", reader)
                1 -> sdkVersion = proceedTokenAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sdkVersion", "sdkVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // The object is closed before the model is built, so a missing field is reported only
        // after the whole object has been read.
        reader.endObject()

            return RequestMobileBaseUrlModel(
                proceedToken = proceedToken ?: throw Util.missingProperty("proceedToken", "proceedToken", reader),
                sdkVersion = sdkVersion ?: throw Util.missingProperty("sdkVersion", "sdkVersion", reader),
            )
    }

    override fun toJson(writer: JsonWriter, value: RequestMobileBaseUrlModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("proceedToken")
        proceedTokenAdapter.toJson(writer, value.proceedToken)
        writer.name("sdkVersion")
        proceedTokenAdapter.toJson(writer, value.sdkVersion)
        writer.endObject()
    }

    /**
     * Capacity 47 equals the result's length: 21 for the prefix, 25 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RequestMobileBaseUrlModel").append(')')
    }

}
