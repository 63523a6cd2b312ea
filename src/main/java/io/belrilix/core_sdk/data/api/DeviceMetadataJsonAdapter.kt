/*
 * Converts DeviceMetadata to and from a JSON object by hand, using Moshi's streaming reader and
 * writer. fromJson walks the object once, matching each key against a fixed options table, and
 * checks that all four fields arrived before building the value. toJson writes the four keys in a
 * fixed order. One String adapter, fetched once from the Moshi instance, reads and writes every
 * field.
 */
package io.belrilix.core_sdk.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [DeviceMetadata] using Moshi.
 */
class DeviceMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceMetadata>() {
    /**
     * The when branches in fromJson rely on this index order: 0 brand, 1 model, 2 hardware, 3 os.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "model", "hardware", "os")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "brand")

    override fun fromJson(reader: JsonReader): DeviceMetadata {
        reader.beginObject()
        var brand: String? = null
        var model: String? = null
        var hardware: String? = null
        var os: String? = null

        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, so unknown keys and their values are
            // skipped instead of failing.
            val idx = reader.selectName(options)
            when (idx) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails at once with unexpectedNull, while a key that never
                // appears is caught after the loop.
                0 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand", reader)
                1 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model", reader)
                2 -> hardware = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hardware", "hardware", reader)
                3 -> os = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os", "os", reader)
            }
        }
        reader.endObject()

        if (brand == null) throw Util.missingProperty("brand", "brand", reader)
        if (model == null) throw Util.missingProperty("model", "model", reader)
        if (hardware == null) throw Util.missingProperty("hardware", "hardware", reader)
        if (os == null) throw Util.missingProperty("os", "os", reader)

        return DeviceMetadata(brand = brand, model = model, hardware = hardware, os = os)
    }

    override fun toJson(writer: JsonWriter, value: DeviceMetadata?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("model")
        stringAdapter.toJson(writer, value.model)
        writer.name("hardware")
        stringAdapter.toJson(writer, value.hardware)
        writer.name("os")
        stringAdapter.toJson(writer, value.os)
        writer.endObject()
    }

    /**
     * The capacity 36 is the 21-character prefix, 14 for the class name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DeviceMetadata").append(')')
    }
}
