/*
 * Converts PhoneInfoResponseModel to and from a JSON object with three required keys, two strings
 * and one boolean. fromJson matches each key against options by index, stores values in nullable
 * locals and skips unknown keys with their values. It builds the model only after the object
 * closes, so any missing key is caught there. toJson delegates to writeModel, which writes the
 * keys in a fixed order.
 */
package io.belrilix.videoid_sdk.data.model.remote.authorization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class PhoneInfoResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhoneInfoResponseModel>() {
    /**
     * This order fixes the indexes 0, 1 and 2 used in fromJson; reordering the names breaks that
     * mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "phoneNumberRegExp",
            "isPhoneNumberEditable")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "phoneNumber")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isPhoneNumberEditable")

    override fun toJson(writer: JsonWriter, value: PhoneInfoResponseModel?) {
        writeModel(writer, value)
    }

    override fun fromJson(reader: JsonReader): PhoneInfoResponseModel {
        var phoneNumber: String? = null
        var phoneNumberRegExp: String? = null
        var isPhoneNumberEditable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null fails at once; a later duplicate key overwrites an earlier
                // value.
                0 -> phoneNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                1 -> phoneNumberRegExp = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("phoneNumberRegExp", "phoneNumberRegExp",
                                reader)
                2 -> isPhoneNumberEditable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPhoneNumberEditable",
                                "isPhoneNumberEditable", reader)
            }
        }
        reader.endObject()
        // Example: {"phoneNumber":"1","phoneNumberRegExp":"x"} passes the loop but throws here,
        // naming isPhoneNumberEditable as the missing property.
        return PhoneInfoResponseModel(
                phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber",
                    "phoneNumber", reader),
                phoneNumberRegExp = phoneNumberRegExp ?: throw
                Util.missingProperty("phoneNumberRegExp", "phoneNumberRegExp", reader),
                isPhoneNumberEditable = isPhoneNumberEditable ?: throw
                Util.missingProperty("isPhoneNumberEditable", "isPhoneNumberEditable", reader)
        )
    }

    fun writeModel(writer: JsonWriter, value: PhoneInfoResponseModel?) {
        // A null model is rejected; callers who need null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("phoneNumberRegExp")
        stringAdapter.toJson(writer, value.phoneNumberRegExp)
        writer.name("isPhoneNumberEditable")
        booleanAdapter.toJson(writer, value.isPhoneNumberEditable)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PhoneInfoResponseModel").append(')')
    }
}
