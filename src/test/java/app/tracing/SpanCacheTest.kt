/*
 * Checks SpanCache, which keys spans by a token and an optional part. attach keeps the first span
 * for a key. finish and stop end a span and remove it, and endAll does so for a token. Lookups
 * still work after 64 tokens. writeAttributes renders attributes as JSON pairs of a key and a
 * typed value.
 */
package app.tracing

import android.util.JsonWriter
import attributes.Attributes
import java.io.StringWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpanCacheTest {
  private enum class Part { SCREEN }

  @Test
  fun bindsOneSpanPerTokenAndEndsItWhenUnbound() {
    val cache = SpanCache()
    val token = Any()
    val first = Span("first")
    val screen = Span("screen")

    assertSame(first, cache.attach(token, null, first))
    // A second attach for the same token and part returns the span already held and discards the
    // new one.
    assertSame(first, cache.attach(token, null, Span("second")))
    cache.attach(token, Part.SCREEN, screen)

    // Ends the span at time 42 and removes it, while the SCREEN span of the same token stays.
    cache.finish(token, null, 42L)
    assertEquals(42L, first.endTime())
    assertNull(cache.find(token))
    assertSame(screen, cache.find(token, Part.SCREEN))

    assertTrue(cache.stop(token, Part.SCREEN))
    // An end time of −1 marks a span still open, so stop has ended it.
    assertTrue(screen.endTime() != -1L)
    // Stopping again returns false, since the span was already removed.
    assertFalse(cache.stop(token, Part.SCREEN))
  }

  @Test
  fun findsEverySpanAfterTheTableGrowsAndEndsThemAllByToken() {
    val cache = SpanCache()
    val tokens = List(64) { Any() }
    val spans = tokens.map { cache.attach(it, null, Span("span")) }

    tokens.forEachIndexed { i, token -> assertSame(spans[i], cache.find(token)) }
    // Only the spans of token 7 end; the span of token 8 is still found.
    cache.endAll(tokens[7])
    assertTrue(spans[7].endTime() != -1L)
    assertNull(cache.find(tokens[7]))
    assertSame(spans[8], cache.find(tokens[8]))
  }

  @Test
  fun writesAttributesAsKeyedTypedValues() {
    val attributes = Attributes().apply {
      set("name", "home")
      set("count", 42L)
      set("ratio", 1.5)
      set("cold", true)
      set("other", listOf(1))
    }
    val out = StringWriter()
    JsonWriter(out).writeAttributes(attributes).close()
    // The Long is written as a JSON string under intValue, the double as a number and the Boolean
    // as true. The list gets an empty value object.
    assertEquals(
      """[{"key":"name","value":{"stringValue":"home"}},{"key":"count","value":{"intValue":"42"}},""" +
        """{"key":"ratio","value":{"doubleValue":1.5}},{"key":"cold","value":{"boolValue":true}},""" +
        """{"key":"other","value":{}}]""",
      out.toString()
    )
  }
}
