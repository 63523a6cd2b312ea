/*
 * Reads and writes RequestAcceptedDocumentsModel as a JSON object whose only field,
 * acceptedDocuments, maps to the property acceptedDocumentsIds. The list itself goes through a
 * List<String> adapter obtained from Moshi at construction, so fromJson and toJson only handle the
 * surrounding object and the field name.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

internal class RequestAcceptedDocumentsModelJsonAdapter(moshi: Moshi) : JsonAdapter<RequestAcceptedDocumentsModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("acceptedDocuments")

    private val acceptedDocumentsIds: JsonAdapter<List<String>>

    init {
        val type: Type = Types.newParameterizedType(MutableList::class.java, String::class.java)
        acceptedDocumentsIds = moshi.adapter(type, emptySet(), "acceptedDocumentsIds")
    }

    override fun fromJson(reader: JsonReader): RequestAcceptedDocumentsModel {

        var acceptedDocumentsIdsValue: List<String>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns 0 for acceptedDocuments and -1 for any other name; if the field
            // appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, while an absent field is rejected only
                // after the loop ends.
                0 -> acceptedDocumentsIdsValue = acceptedDocumentsIds.fromJson(reader)
                    ?: throw Util.unexpectedNull("acceptedDocumentsIds", "acceptedDocuments", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return RequestAcceptedDocumentsModel(
            acceptedDocumentsIds = acceptedDocumentsIdsValue ?: throw Util.missingProperty("acceptedDocumentsIds", "acceptedDocuments", reader)
        )
    }

    /**
     * Null is refused rather than written as JSON null, so callers who need null output must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RequestAcceptedDocumentsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("acceptedDocuments")
        acceptedDocumentsIds.toJson(writer, value.acceptedDocumentsIds)
        writer.endObject()
    }

    /**
     * The capacity 51 is the exact output length: 21 characters of prefix, 29 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("RequestAcceptedDocumentsModel").append(')')
    }

}
