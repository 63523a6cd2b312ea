/*
 * Converts ErrorReportRequestModel to and from a JSON object with the keys "code" and "message".
 * Reading walks the object once, matches each key against a prebuilt options table, sends each
 * value to one shared String adapter and skips any other key. The model is built only after the
 * whole object has been read. Writing emits both keys in a fixed order and refuses a null model.
 */
package io.belrilix.videoid_sdk.data.model.remote.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ErrorReportRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorReportRequestModel>() {
  /**
   * Option indexes follow this list order, so "code" selects branch 0 and "message" selects branch
   * 1 below; reordering one without the other swaps the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ErrorReportRequestModel").append(')') }

  override fun fromJson(reader: JsonReader): ErrorReportRequestModel {
    var code: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once with unexpectedNull, while an absent key fails only after
        // the loop, with missingProperty.
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ErrorReportRequestModel(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ErrorReportRequestModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
