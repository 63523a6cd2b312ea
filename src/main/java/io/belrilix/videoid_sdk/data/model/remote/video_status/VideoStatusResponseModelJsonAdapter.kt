/*
 * Converts between JSON objects and VideoStatusResponseModel with Moshi, passing the single
 * "status" key through a shared String adapter. Both reading and writing require a non-null
 * status.
 */
package io.belrilix.videoid_sdk.data.model.remote.video_status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoStatusResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoStatusResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    public override fun fromJson(reader: JsonReader): VideoStatusResponseModel {
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "status" and -1 for any other key, and that key's name and
            // value are skipped; a repeated "status" key overwrites the earlier one, so the last
            // one wins.
            when (reader.selectName(options)) {
                // A JSON null here throws at once, while an absent key throws only after the whole
                // object has been read.
                0 -> status =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                            reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VideoStatusResponseModel(
                status =
                        status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, `value`: VideoStatusResponseModel?) {
        // A null model is refused rather than written as JSON null.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, `value`.status)
        writer.endObject()
    }

    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("VideoStatusResponseModel").append(')')
    }
}
