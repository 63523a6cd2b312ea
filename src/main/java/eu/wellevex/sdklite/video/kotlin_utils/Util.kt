/*
 * Returns a map's values as a list and drops its keys.
 */
package eu.wellevex.sdklite.video.kotlin_utils

fun <V, K> valueMapToList(map: Map<V, K>): List<K> = map.values.toList()
