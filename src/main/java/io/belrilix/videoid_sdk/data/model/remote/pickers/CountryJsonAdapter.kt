/*
 * Reads and writes Country as a JSON object with five required keys: four strings and the integer
 * "id". Each value goes into a nullable local. After endObject, any key that never appeared raises
 * missingProperty, while an explicit null raises unexpectedNull as soon as it is read. Unknown
 * keys are skipped, and toJson writes all five keys in a fixed order.
 */
package io.belrilix.videoid_sdk.data.model.remote.pickers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CountryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Country>() {
  /**
   * Option indexes 0 to 4 follow this list order and drive the when branches in fromJson. The JSON
   * key "countryNameEN" differs in case from the property countryNameEn.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "countryName",
      "countryNameEN", "countryIcon", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "countryCode")

  /**
   * Ids are read through Moshi's built-in Int adapter, so a fractional or out-of-range number such
   * as 1.5 fails instead of being truncated.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Country").append(')') }

  override fun fromJson(reader: JsonReader): Country {
    var id: Int? = null

    var countryCode: String? = null
    var countryName: String? = null
    var countryNameEn: String? = null
    var countryIcon: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode", "countryCode",
            reader)
        1 -> countryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryName", "countryName",
            reader)
        // Error messages name the property first and the JSON key second, for example
        // countryNameEn and then countryNameEN.
        2 -> countryNameEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryNameEn", "countryNameEN",
            reader)
        3 -> countryIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryIcon", "countryIcon",
            reader)
        4 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so the first absent key in this order is the one reported;
    // with both countryName and id absent, the error names countryName.
    return Country(
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
        countryName = countryName ?: throw Util.missingProperty("countryName", "countryName", reader),
        countryNameEn = countryNameEn ?: throw Util.missingProperty("countryNameEn", "countryNameEN", reader),
        countryIcon = countryIcon ?: throw Util.missingProperty("countryIcon", "countryIcon", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Country?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCode")
    stringAdapter.toJson(writer, value.countryCode)
    writer.name("countryName")
    stringAdapter.toJson(writer, value.countryName)
    writer.name("countryNameEN")
    stringAdapter.toJson(writer, value.countryNameEn)
    writer.name("countryIcon")
    stringAdapter.toJson(writer, value.countryIcon)
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
