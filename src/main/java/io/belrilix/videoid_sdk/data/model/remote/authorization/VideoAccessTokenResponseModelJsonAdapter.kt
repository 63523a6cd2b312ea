/*
 * Converts VideoAccessTokenResponseModel to and from JSON through Moshi. fromJson records which of
 * the two optional numeric members were present in a bit mask. When both were present it calls the
 * primary constructor. Otherwise it calls the Kotlin default-argument constructor through
 * reflection, passing the mask so that absent members take their declared defaults. That
 * constructor is looked up once and cached, while writing always emits all five members in a fixed
 * order.
 */
package io.belrilix.videoid_sdk.data.model.remote.authorization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
public class VideoAccessTokenResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoAccessTokenResponseModel>() {
    @Volatile
    private var constructorRef: Constructor<VideoAccessTokenResponseModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "accessToken",
        "languageCode",
        "videoStatusRequestDelayS",
        "videoStatusRequestRetry",
        "shouldSelectDocument"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "accessToken"
    )

    /**
     * Uses the boxed Long type so the adapter can yield null, which the two optional fields accept
     * without an unexpected-null check.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "videoStatusRequestDelay"
    )

    /**
     * Bound to primitive boolean because shouldSelectDocument is non-nullable, and the result is
     * still checked against null below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "shouldSelectDocument"
    )

    override fun toJson(writer: JsonWriter, value: VideoAccessTokenResponseModel?) {
        writeModel(writer, value)
    }

    override fun fromJson(reader: JsonReader): VideoAccessTokenResponseModel {
        reader.beginObject()
        var accessToken: String? = null
        var languageCode: String? = null
        var videoStatusRequestDelay: Long? = null
        var videoStatusRequestRetry: Long? = null
        var shouldSelectDocument: Boolean? = null
        // Bits still set mark optional fields that were absent and take their defaults
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accessToken =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
                1 -> languageCode =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("languageCode", "languageCode", reader)
                // Clearing bit value 4 (parameter index 2) tells the default constructor that
                // videoStatusRequestDelay was supplied, even if its value is JSON null.
                2 -> {
                    videoStatusRequestDelay = longAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                // Clearing bit value 8 (parameter index 3) marks videoStatusRequestRetry as
                // supplied in the same way.
                3 -> {
                    videoStatusRequestRetry = longAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> shouldSelectDocument =
                    booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shouldSelectDocument", "shouldSelectDocument",
                            reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional fields were present, so the primary constructor is enough
        if (mask == -13) {
            // Worked value: -1 with 4 and 8 cleared is -13, so this branch runs only when both
            // optional members appeared in the input.
            return VideoAccessTokenResponseModel(
                accessToken = accessToken
                    ?: throw Util.missingProperty("accessToken", "accessToken", reader),
                languageCode = languageCode
                    ?: throw Util.missingProperty("languageCode", "languageCode", reader),
                videoStatusRequestDelay = videoStatusRequestDelay,
                videoStatusRequestRetry = videoStatusRequestRetry,
                shouldSelectDocument = shouldSelectDocument
                    ?: throw Util.missingProperty("shouldSelectDocument", "shouldSelectDocument", reader)
            )
        }
        // The synthetic constructor takes the five fields, then an int mask, then a marker slot. A
        // bit still set makes Kotlin use that parameter's default. For example, if only the delay
        // member is present, the mask is -5, so the retry field falls back to null.
        val localConstructor: Constructor<VideoAccessTokenResponseModel> = this.constructorRef
            ?: VideoAccessTokenResponseModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Required fields are checked before reflection, and the final null fills the marker
        // parameter.
        return localConstructor.newInstance(
            accessToken
                ?: throw Util.missingProperty("accessToken", "accessToken", reader),
            languageCode
                ?: throw Util.missingProperty("languageCode", "languageCode", reader),
            videoStatusRequestDelay,
            videoStatusRequestRetry,
            shouldSelectDocument
                ?: throw Util.missingProperty("shouldSelectDocument", "shouldSelectDocument", reader),
            mask,
            null
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoAccessTokenResponseModel)"
    }

    /**
     * Every member is written, including the two nullable numbers, so one output always contains
     * all five names.
     */
    private fun writeModel(writer: JsonWriter, value_: VideoAccessTokenResponseModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("languageCode")
        stringAdapter.toJson(writer, value_.languageCode)
        writer.name("videoStatusRequestDelayS")
        longAdapter.toJson(writer, value_.videoStatusRequestDelay)
        writer.name("videoStatusRequestRetry")
        longAdapter.toJson(writer, value_.videoStatusRequestRetry)
        writer.name("shouldSelectDocument")
        booleanAdapter.toJson(writer, value_.shouldSelectDocument)
        writer.endObject()
    }
}
