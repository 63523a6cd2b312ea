/*
 * Reads and writes DocumentType as a JSON object. The "documentName" key fills the name property,
 * and the "countries" array becomes a list of Country. Both keys are required: a null value fails
 * at once, and an absent key fails after endObject. Unknown keys are skipped.
 */
package io.belrilix.videoid_sdk.data.model.remote.pickers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class DocumentTypeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DocumentType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentName", "countries")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Asking for the parameterized type List<Country> makes Moshi's built-in collection adapter read
   * the JSON array one element at a time through the Country adapter. An empty array yields an
   * empty list and passes the missing-key check.
   */
  private val countriesAdapter: JsonAdapter<List<Country>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Country::class.java), emptySet(), "countries")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DocumentType").append(')') }

  override fun fromJson(reader: JsonReader): DocumentType {
    var name: String? = null
    var countries: List<Country>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names the property "name" and the JSON key "documentName" separately.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "documentName", reader)
        1 -> countries = countriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countries",
            "countries", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DocumentType(
        name = name ?: throw Util.missingProperty("name", "documentName", reader),
        countries = countries ?: throw Util.missingProperty("countries", "countries", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DocumentType?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentName")
    stringAdapter.toJson(writer, value.name)
    writer.name("countries")
    countriesAdapter.toJson(writer, value.countries)
    writer.endObject()
  }
}
