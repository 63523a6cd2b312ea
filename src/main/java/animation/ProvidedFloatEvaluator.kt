package animation

import android.animation.FloatEvaluator

/**
 * Propagates animated value at a fraction of the updating animator's duration
 *
 * The start- and end values are lazy initialized and cached,
 * thus they will only be evaluated once.
 */
class ProvidedFloatEvaluator(
    private val startValueProvider: (Number?) -> Number?,
    private val endValueProvider: (Number?) -> Number?,
) : FloatEvaluator() {
    /**
     * Null means "not yet resolved", so a provider that returns null runs again on each frame
     * until it returns a value.
     */
    private var cachedStart: Number? = null
    private var cachedEnd: Number? = null

    private fun resolveEnd(endValue: Number?): Number? {
        if (cachedEnd == null) {
            cachedEnd = endValueProvider.invoke(endValue)
        }
        return cachedEnd
    }

    /**
     * Only the first start and end values passed reach the providers; later frames reuse the
     * cached results.
     */
    private fun resolveStart(startValue: Number?): Number? {
        if (cachedStart == null) {
            cachedStart = startValueProvider.invoke(startValue)
        }
        return cachedStart
    }

    override fun evaluate(
        fraction: Float,
        startValue: Number?,
        endValue: Number?
    ): Float? {
        val start = resolveStart(startValue)
        val end = resolveEnd(endValue)
        // While either side is still null, the frame yields null instead of a float.
        return if (start != null && end != null) {
            super.evaluate(fraction, start, end)
        } else {
            null
        }
    }
}
