/*
 * Converts ResponseAcceptanceDocumentModel to and from a JSON object with id, type, s3Url and
 * isChecked. toJson writes all four fields in that order. fromJson requires the three strings and
 * treats isChecked as optional. When isChecked is present, it builds the model through the normal
 * constructor. When isChecked is absent, it falls back to the Kotlin default-argument constructor,
 * found by reflection and cached, so the class default applies.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseAcceptanceDocumentModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseAcceptanceDocumentModel>() {
    private val options = JsonReader.Options.of("id", "type", "s3Url",
	    "isChecked")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * javaPrimitiveType asks Moshi for the primitive boolean adapter, which rejects JSON null
     * instead of returning a boxed null.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
	    emptySet(), "isChecked")

    /**
     * Volatile makes a cached constructor visible across threads; two threads racing may both look
     * it up, which only costs a duplicate lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ResponseAcceptanceDocumentModel>? = null

    public override fun toJson(writer: JsonWriter, value: ResponseAcceptanceDocumentModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("s3Url")
        stringAdapter.toJson(writer, value.s3Url)
        writer.name("isChecked")
        booleanAdapter.toJson(writer, value.isChecked)
        writer.endObject()
    }

	override fun fromJson(reader: JsonReader): ResponseAcceptanceDocumentModel {
		var id: String? = null
		var type: String? = null
		var s3Url: String? = null
		// Starts as false rather than null so the reflective call can pass it even when the key
		// never appears.
		var isChecked: Boolean? = false
		// Each bit marks a constructor parameter still taking its default; -1 means all bits are
		// set, and bit 3 (0x8) is isChecked, the fourth parameter.
		var mask0 = -1

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> id = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("id", "id", reader)

				1 -> type = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("type", "type", reader)

				2 -> s3Url = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("s3Url", "s3Url", reader)

				3 -> {
					isChecked = booleanAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("isChecked", "isChecked", reader)
					// Clears bit 3, e.g. -1 and 0xfffffff7 gives 0xfffffff7, recording that
					// isChecked came from JSON.
					mask0 = mask0 and 0xfffffff7.toInt()
				}

				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		// True only when isChecked was read, so every argument has a real value and no default is
		// needed.
		if (mask0 == 0xfffffff7.toInt()) {
			return ResponseAcceptanceDocumentModel(
				id = id ?: throw Util.missingProperty("id", "id", reader),
				type = type ?: throw Util.missingProperty("type", "type", reader),
				s3Url = s3Url ?: throw Util.missingProperty("s3Url", "s3Url", reader),
				isChecked = isChecked!!
			)
		}
		// The synthetic constructor takes the four values, the int mask and a marker parameter;
		// Kotlin uses the mask to substitute defaults for flagged parameters.
		val localConstructor = constructorRef ?: ResponseAcceptanceDocumentModel::class.java.getDeclaredConstructor(
			String::class.java, String::class.java, String::class.java,
			Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
		).also { constructorRef = it }
		// With JSON lacking isChecked, mask0 is still -1, so bit 3 is set and the constructor
		// applies the declared default false.
		return localConstructor.newInstance(
			id ?: throw Util.missingProperty("id", "id", reader),
			type ?: throw Util.missingProperty("type", "type", reader),
			s3Url ?: throw Util.missingProperty("s3Url", "s3Url", reader),
			isChecked, mask0, null
		)
	}

    public override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("ResponseAcceptanceDocumentModel").append(')')
    }
}
