/*
 * Turns a JSON object into a ResponseProceedModel and back with Moshi. Fields can arrive in any
 * order; they are read into local variables, and the model is built only after the whole object
 * has been consumed. Four of the five fields are required and must not be null. Only
 * micropaymentProceedToken may be null or absent. Both string adapters come from the same Moshi
 * lookup, so they differ only in the Kotlin type they expose, and that type decides whether the
 * result is null-checked.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseProceedModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseProceedModel>() {
  /**
   * selectName returns a position in this list, so the order must match the when branches below: 0
   * is accessToken and 4 is welleVexProceedToken.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "flowType",
      "micropayment", "micropaymentProceedToken", "welleVexProceedToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "micropaymentProceedToken")

  /**
   * Each key is matched by its index. If a key appears twice, the later value overwrites the
   * earlier one. A JSON null for a required field throws inside the loop. A required field that
   * never appears throws only after endObject.
   */
  override fun fromJson(reader: JsonReader): ResponseProceedModel {
    var accessToken: String? = null
    var flowType: String? = null
    var micropayment: String? = null
    var micropaymentProceedToken: String? = null
    var welleVexProceedToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "accessToken", reader)
        1 -> flowType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flowType",
            "flowType", reader)
        2 -> micropayment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("micropayment",
            "micropayment", reader)
        3 -> micropaymentProceedToken = nullableStringAdapter.fromJson(reader)
        4 -> welleVexProceedToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("welleVexProceedToken", "welleVexProceedToken",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value must both be skipped. Otherwise the next hasNext and selectName
          // would land on the unread value instead of a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks throw only for keys that were absent from the object, because present nulls
    // were already rejected in the loop.
    return ResponseProceedModel(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
            reader),
        flowType = flowType ?: throw Util.missingProperty("flowType", "flowType", reader),
        micropayment = micropayment ?: throw Util.missingProperty("micropayment", "micropayment",
            reader),
        micropaymentProceedToken = micropaymentProceedToken,
        welleVexProceedToken = welleVexProceedToken ?:
            throw Util.missingProperty("welleVexProceedToken", "welleVexProceedToken",
            reader)
    )
  }

  /**
   * Fields are always written in the order shown, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value: ResponseProceedModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("flowType")
    stringAdapter.toJson(writer, value.flowType)
    writer.name("micropayment")
    stringAdapter.toJson(writer, value.micropayment)
    writer.name("micropaymentProceedToken")
    nullableStringAdapter.toJson(writer, value.micropaymentProceedToken)
    writer.name("welleVexProceedToken")
    stringAdapter.toJson(writer, value.welleVexProceedToken)
    writer.endObject()
  }

  /**
   * The capacity 42 is the exact length of the result: 21 for the prefix, 20 for the type name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ResponseProceedModel").append(')')
    }
}
