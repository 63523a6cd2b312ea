/*
 * Serializes attributes as a JSON array of objects, each holding the key and a value object whose
 * single field name reflects the value's type.
 */
package app.tracing

import android.util.JsonWriter
import attributes.Attributes

fun JsonWriter.writeAttributes(attributes: Attributes): JsonWriter {
  beginArray()
  for ((key, value) in attributes) {
    beginObject()
    name("key").value(key)
    name("value")
    writeValue(value)
    endObject()
  }
  endArray()
  return this
}

private fun JsonWriter.writeValue(value: Any?) {
  beginObject()
  // Integer types are written as decimal strings under intValue; null or any other type leaves the
  // value object empty.
  when (value) {
    is String -> name("stringValue").value(value)
    is Float -> name("doubleValue").value(value.toDouble())
    is Double -> name("doubleValue").value(value)
    is Boolean -> name("boolValue").value(value)
    is Long, is Int, is Short, is Byte ->
      name("intValue").value(value.toString())
  }
  endObject()
}
