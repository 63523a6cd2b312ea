/*
 * Checks that the evaluator resolves its start and end values once and then interpolates between
 * them.
 */
package animation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ProvidedFloatEvaluatorTest {
    @Test
    fun interpolatesBetweenTheProvidedValuesResolvedOnce() {
        var startCalls = 0
        val evaluator = ProvidedFloatEvaluator({ startCalls++; 10f }, { end -> end!!.toFloat() * 2 })

        // Start is 10 and end is 10 × 2 = 20, so 10 + 0.25 × 10 = 12.5.
        assertEquals(12.5f, evaluator.evaluate(0.25f, 0f, 10f)!!, 0f)
        // The 99s change nothing, because both values stay as they were on the first call: 10 +
        // 0.5 × (20 − 10) = 15.
        assertEquals(15f, evaluator.evaluate(0.5f, 99f, 99f)!!, 0f)
        assertEquals(1, startCalls)

        val unresolved = ProvidedFloatEvaluator({ null }, { 1f })
        assertNull(unresolved.evaluate(0.5f, 0f, 1f))
    }
}
