/*
 * Converts VideoAccessTokenRequestModel to and from a JSON object with the two required string
 * members proceedToken and languageCode. Both members go through one string adapter that is taken
 * from Moshi at construction. Reading accepts either order, skips unknown members, and throws for
 * a null or absent member. Writing always emits proceedToken first and then languageCode.
 */
package io.belrilix.videoid_sdk.data.model.remote.authorization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
public class VideoAccessTokenRequestModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoAccessTokenRequestModel>() {
    /**
     * Index 0 is proceedToken and index 1 is languageCode; the when branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("proceedToken", "languageCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "proceedToken"
    )

    override fun toJson(writer: JsonWriter, value: VideoAccessTokenRequestModel?) {
        writeModel(writer, value)
    }

    override fun fromJson(reader: JsonReader): VideoAccessTokenRequestModel {
        reader.beginObject()
        var proceedToken: String? = null
        var languageCode: String? = null
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> proceedToken =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("proceedToken", "proceedToken", reader)
                1 -> languageCode =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("languageCode", "languageCode", reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required, so a name missing from the input ends in a missing-property
        // exception instead of a half-built model.
        return VideoAccessTokenRequestModel(
            proceedToken = proceedToken
                ?: throw Util.missingProperty("proceedToken", "proceedToken", reader),
            languageCode = languageCode
                ?: throw Util.missingProperty("languageCode", "languageCode", reader)
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoAccessTokenRequestModel)"
    }

    /**
     * A null model throws here, so toJson never writes a bare JSON null.
     */
    private fun writeModel(writer: JsonWriter, value_: VideoAccessTokenRequestModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("proceedToken")
        stringAdapter.toJson(writer, value_.proceedToken)
        writer.name("languageCode")
        stringAdapter.toJson(writer, value_.languageCode)
        writer.endObject()
    }
}
