package attributes

/**
 * Stand-in for the performance monitoring SDK's span attributes: named values kept in the order
 * they were set.
 */
class Attributes : Iterable<Map.Entry<String, Any?>> {
  private val values = LinkedHashMap<String, Any?>()

  operator fun set(name: String, value: Any?) {
    values[name] = value
  }

  override fun iterator(): Iterator<Map.Entry<String, Any?>> = values.entries.iterator()
}
