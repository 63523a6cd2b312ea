/*
 * Converts StartVideoResponseModel to and from a JSON object with three required members through
 * Moshi. fromJson accepts the members in any order and matches each name against a prebuilt
 * options table. It ignores names it does not know, and it throws when a member is an explicit
 * null or is absent. toJson always writes all three members in a fixed order. The string and int
 * delegate adapters come from the Moshi instance at construction, and the one string adapter
 * serves both string members.
 */
package io.belrilix.videoid_sdk.data.model.remote.authorization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
public class StartVideoResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<StartVideoResponseModel>() {
    /**
     * selectName returns a position in this list, so the order here must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "welleVexAuthorization",
        "welleVexDocType",
        "welleVexUrl"
    )

    /**
     * Shared by welleVexAuthorization and welleVexUrl; the last argument is only the field name
     * Moshi uses in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "welleVexAuthorization"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "welleVexDocType"
    )

    override fun toJson(writer: JsonWriter, value: StartVideoResponseModel?) {
        writeModel(writer, value)
    }

    override fun fromJson(reader: JsonReader): StartVideoResponseModel {
        reader.beginObject()
        // A null here means the member has not been read yet, which lets the constructor call
        // below tell absent members apart.
        var welleVexAuthorization: String? = null
        var welleVexDocType: Int? = null
        var welleVexUrl: String? = null
        while (reader.hasNext()) {
            // An unlisted name returns -1, so the object can carry extra members without breaking
            // parsing.
            when (reader.selectName(options)) {
                0 -> welleVexAuthorization =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "welleVexAuthorization",
                            "welleVexAuthorization",
                            reader
                        )
                1 -> welleVexDocType =
                    intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "welleVexDocType",
                            "welleVexDocType",
                            reader
                        )
                2 -> welleVexUrl =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "welleVexUrl",
                            "welleVexUrl",
                            reader
                        )
                -1 -> {
                    // Both the name and its value must be consumed, or the next hasNext and
                    // selectName calls would be out of step with the stream.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every member is required, so any variable still null after the loop ends parsing with a
        // missing-property exception that names the field.
        return StartVideoResponseModel(
            welleVexAuthorization = welleVexAuthorization
                ?: throw Util.missingProperty(
                    "welleVexAuthorization",
                    "welleVexAuthorization",
                    reader
                ),
            welleVexDocType = welleVexDocType
                ?: throw Util.missingProperty("welleVexDocType", "welleVexDocType", reader),
            welleVexUrl = welleVexUrl
                ?: throw Util.missingProperty("welleVexUrl", "welleVexUrl", reader)
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StartVideoResponseModel)"
    }

    /**
     * A null model is rejected rather than written as JSON null; a caller that needs nullable
     * output wraps the adapter with nullSafe().
     */
    private fun writeModel(writer: JsonWriter, value_: StartVideoResponseModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("welleVexAuthorization")
        stringAdapter.toJson(writer, value_.welleVexAuthorization)
        writer.name("welleVexDocType")
        intAdapter.toJson(writer, value_.welleVexDocType)
        writer.name("welleVexUrl")
        stringAdapter.toJson(writer, value_.welleVexUrl)
        writer.endObject()
    }
}
