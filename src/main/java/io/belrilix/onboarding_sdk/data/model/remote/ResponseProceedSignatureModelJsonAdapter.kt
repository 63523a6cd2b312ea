/*
 * Reads and writes ResponseProceedSignatureModel with Moshi. Every field is nullable, so a missing
 * key and a JSON null both leave that field null. No field-level check can fail.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseProceedSignatureModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseProceedSignatureModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("proceedToken", "status",
      "code")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "proceedToken")

  /**
   * Keys may arrive in any order. Unknown keys are skipped, and a repeated key keeps its last
   * value. An empty object {} yields a model with all three fields null.
   */
  override fun fromJson(reader: JsonReader): ResponseProceedSignatureModel {
    var proceedToken: String? = null
    var status: String? = null
    var code: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> proceedToken = stringAdapter.fromJson(reader)
        1 -> status = stringAdapter.fromJson(reader)
        2 -> code = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseProceedSignatureModel(
        proceedToken = proceedToken,
        status = status,
        code = code
    )
  }

  override fun toJson(writer: JsonWriter, value: ResponseProceedSignatureModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("proceedToken")
    stringAdapter.toJson(writer, value.proceedToken)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  /**
   * The capacity 51 is the exact length: 21 for the prefix, 29 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("ResponseProceedSignatureModel").append(')')
  }
}
