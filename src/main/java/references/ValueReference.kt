package references

/**
 * Holds a value that get() hands out.
 */
interface ValueReference {
    fun get(): Any?
}
