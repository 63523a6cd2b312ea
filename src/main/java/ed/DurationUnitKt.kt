/*
 * Resolves kotlin.time DurationUnit values from textual unit markers: short suffixes such as "ms",
 * or single ISO-8601 duration designator letters split by whether they sit in the time part. Both
 * lookups are static and stateless, and both throw IllegalArgumentException on anything
 * unrecognised.
 */
package ed

import kotlin.time.DurationUnit

internal abstract class DurationUnitKt {
    companion object {
        @JvmStatic
        fun durationUnitByShortName(shortName: String): DurationUnit =
            when (shortName) {
                "d" -> DurationUnit.DAYS
                "h" -> DurationUnit.HOURS
                "m" -> DurationUnit.MINUTES
                "s" -> DurationUnit.SECONDS
                "ms" -> DurationUnit.MILLISECONDS
                "us" -> DurationUnit.MICROSECONDS
                "ns" -> DurationUnit.NANOSECONDS
                else -> throw IllegalArgumentException("Unknown duration unit short name: $shortName")
            }

        @JvmStatic
        fun durationUnitByIsoChar(c: Char, isTimeComponent: Boolean): DurationUnit =
            if (isTimeComponent) {
                // Inside the time part 'M' means minutes; the same letter outside it goes to the
                // other branch and is rejected, because only 'D' is accepted there.
                when (c) {
                    'H' -> DurationUnit.HOURS
                    'M' -> DurationUnit.MINUTES
                    'S' -> DurationUnit.SECONDS
                    else -> throw IllegalArgumentException("Invalid duration ISO time unit: $c")
                }
            } else {
                when (c) {
                    'D' -> DurationUnit.DAYS
                    else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $c")
                }
            }
    }
}
