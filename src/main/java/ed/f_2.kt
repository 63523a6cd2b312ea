package ed

import kotlin.time.DurationUnit as d_2

/**
 * The companion functions below throw IllegalArgumentException on any unrecognised input instead
 * of returning a default unit.
 */
internal abstract class f_2 {
    companion object {
        @JvmStatic
        fun e(shortName: String): d_2 =
            when (shortName) {
                "d" -> d_2.DAYS
                "h" -> d_2.HOURS
                "m" -> d_2.MINUTES
                "s" -> d_2.SECONDS
                "ms" -> d_2.MILLISECONDS
                "us" -> d_2.MICROSECONDS
                "ns" -> d_2.NANOSECONDS
                else -> throw IllegalArgumentException("Unknown duration unit short name: $shortName")
            }

        /**
         * In the time part only H, M and S are accepted. In the other part only D is, so month,
         * year and week letters throw.
         */
        @JvmStatic
        fun d(c: Char, isTimeComponent: Boolean): d_2 =
            if (isTimeComponent) {
                when (c) {
                    'H' -> d_2.HOURS
                    'M' -> d_2.MINUTES
                    'S' -> d_2.SECONDS
                    else -> throw IllegalArgumentException("Invalid duration ISO time unit: $c")
                }
            } else {
                when (c) {
                    'D' -> d_2.DAYS
                    else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $c")
                }
            }
    }
}
