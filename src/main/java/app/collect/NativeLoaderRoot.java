package app.collect;

/**
 * Base of NativeLoaderBase; it holds no members of its own.
 */
abstract class NativeLoaderRoot {
}
