/*
 * Reads and writes DocumentTypesResponseModel as a JSON object with a single required
 * "documentTypes" array. The array goes to Moshi's list adapter for DocumentType, which in turn
 * parses each element's countries, so one call here parses the whole nested tree. Other keys are
 * skipped, a null array fails at once, and a missing array fails after endObject.
 */
package io.belrilix.videoid_sdk.data.model.remote.pickers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class DocumentTypesResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DocumentTypesResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentTypes")

  /**
   * The list type is built at runtime because a generic List<DocumentType> cannot be named with a
   * plain class. An empty JSON array gives an empty list and is accepted; only a null or absent
   * array throws.
   */
  private val documentTypesAdapter: JsonAdapter<List<DocumentType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DocumentType::class.java),
      emptySet(), "documentTypes")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DocumentTypesResponseModel").append(')') }

  override fun fromJson(reader: JsonReader): DocumentTypesResponseModel {
    var documentTypes: List<DocumentType>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> documentTypes = documentTypesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentTypes",
            "documentTypes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DocumentTypesResponseModel(
        documentTypes = documentTypes ?: throw Util.missingProperty("documentTypes", "documentTypes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DocumentTypesResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentTypes")
    documentTypesAdapter.toJson(writer, value.documentTypes)
    writer.endObject()
  }
}
