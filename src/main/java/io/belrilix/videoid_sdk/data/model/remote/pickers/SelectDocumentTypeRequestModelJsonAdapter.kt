/*
 * Reads and writes SelectDocumentTypeRequestModel as a JSON object whose single key "id" carries
 * the model's documentId property. Reading skips any other key and requires "id" to be present and
 * non-null. Writing rejects a null model and emits only that one key.
 */
package io.belrilix.videoid_sdk.data.model.remote.pickers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SelectDocumentTypeRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SelectDocumentTypeRequestModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  /**
   * Moshi's Int adapter rejects numbers that are not whole integers, such as 2.5, so such a value
   * fails while parsing rather than being rounded.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "documentId")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("SelectDocumentTypeRequestModel").append(')') }

  override fun fromJson(reader: JsonReader): SelectDocumentTypeRequestModel {
    var documentId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> documentId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
            "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id": 7, "name": "x"} yields documentId 7 with "name" skipped, while {} throws
    // missingProperty naming both documentId and id.
    return SelectDocumentTypeRequestModel(
        documentId = documentId ?: throw Util.missingProperty("documentId", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SelectDocumentTypeRequestModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.documentId)
    writer.endObject()
  }
}
