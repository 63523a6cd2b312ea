/*
 * Converts ResponseVideoIdAccessTokenModel to and from JSON with Moshi, using one string adapter
 * for all three fields. Every field is required. Parsing collects values into nullable locals
 * while walking the object and builds the model after endObject, so field order in the JSON does
 * not matter.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseVideoIdAccessTokenModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseVideoIdAccessTokenModel>() {
  /**
   * The position of each name sets the index selectName returns, so 0 is accessToken, 1 is
   * languageCode and 2 is videoProceedToken in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "languageCode",
      "videoProceedToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  /**
   * Two failure cases are kept apart. A key that is present with a JSON null throws at once
   * through unexpectedNull. A key that is never seen, for example in
   * {"accessToken":"a","languageCode":"en"}, passes the loop and then throws missingProperty for
   * videoProceedToken when the model is built.
   */
  override fun fromJson(reader: JsonReader): ResponseVideoIdAccessTokenModel {
    var accessToken: String? = null
    var languageCode: String? = null
    var videoProceedToken: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "accessToken", reader)
        1 -> languageCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languageCode",
            "languageCode", reader)
        2 -> videoProceedToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("videoProceedToken", "videoProceedToken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseVideoIdAccessTokenModel(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
            reader),
        languageCode = languageCode ?: throw Util.missingProperty("languageCode", "languageCode",
            reader),
        videoProceedToken = videoProceedToken ?:
            throw Util.missingProperty("videoProceedToken", "videoProceedToken", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ResponseVideoIdAccessTokenModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("languageCode")
    stringAdapter.toJson(writer, value.languageCode)
    writer.name("videoProceedToken")
    stringAdapter.toJson(writer, value.videoProceedToken)
    writer.endObject()
  }

  /**
   * 53 is 21 for the prefix, 31 for the type name and 1 for the parenthesis, so the builder never
   * has to grow.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ResponseVideoIdAccessTokenModel").append(')')
    }
}
