package reflection

import java.lang.reflect.Field

/** The field of this class or of a superclass with the name, made accessible; NoSuchFieldException if none has it. */
fun Class<*>.findField(name: String): Field {
    var type: Class<*>? = this
    while (type != null) {
        try {
            return type.getDeclaredField(name).apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            type = type.superclass
        }
    }
    throw NoSuchFieldException(name)
}
