/*
 * Renders four form lines into a ComposeView of a Robolectric activity and reads their texts and
 * content descriptions from the unmerged semantics tree; a second test decodes two line data
 * classes from JSON. The lines are invoked directly with the Composer of one wrapping composable
 * lambda. Their order in the tree therefore follows the order of the calls, and the asserted
 * indices rely on that order.
 */
package com.daltelor.xs2awizard.form.components

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.daltelor.xs2awizard.form.HiddenLineData
import com.daltelor.xs2awizard.form.ImageLineData
import com.daltelor.xs2awizard.form.components.textLine.AutoCompleteBankNameContent
import com.daltelor.xs2awizard.form.components.textLine.AutoCompleteEntryBankObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FormLinesTest {
    @Test
    fun formLinesShowTheirIconsAndTextsThroughComposeUi() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ComposeView(activity)
        activity.setContentView(view)
        // The scope the lines get from the row they stand in (a button's content); they don't use it.
        val row = Class.forName("androidx.compose.foundation.layout.RowScopeInstance").getField("INSTANCE").get(null)
        val bank = AutoCompleteEntryBankObject("Testbank", "Berlin", "10000000", "TESTDEBB")
        // The wrapper takes key 1 and tracked true; the block ignores its own flags and passes 0
        // as each line's change flags.
        val content = composableLambdaInstance(1, true) { composer: Composer, _: Int ->
            (`ComposableSingletons$FlickerLineKt`.lambda_3 as ComposableLambda).invoke(row, composer, 0)
            `ComposableSingletons$LogoLineKt`.`lambda-3`.invoke(composer, 0)
            `ComposableSingletons$SelectLineKt`.`lambda-1`.invoke(composer, 0)
            AutoCompleteBankNameContent(bank).invoke(composer, 0)
        }
        // ComposeView.setContent takes a composable lambda, which is a Function2 of a Composer and flags.
        ComposeView::class.java.getMethod("setContent", Function2::class.java).invoke(view, content)
        // Idling the main looper lets composition and layout run before the semantics are read.
        shadowOf(Looper.getMainLooper()).idle()

        // The cast needs the ComposeView's first child to be the root view that owns the
        // semantics, and the unmerged tree keeps each node's own properties instead of merging
        // them into parents.
        val nodes = all((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        // Both properties hold a list per node, hence flatMap, and across all the lines exactly
        // one description is expected.
        val descriptions = nodes.flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        val texts = nodes.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertEquals(listOf("Slower"), descriptions)
        assertEquals("Imprint", texts[0])
        assertTrue(texts[1], texts[1].startsWith("Testbank") && texts[1].contains("Berlin"))
    }

    @Test
    fun formLineDataDecodeFromJson() {
        val hidden = Json.decodeFromString<HiddenLineData>("""{"name":"session","value":{"id":7}}""")
        assertEquals("session", hidden.name)
        // label is absent from the JSON and decodes as null, while value stays a raw JsonObject.
        assertNull(hidden.label)
        assertEquals(JsonObject(mapOf("id" to JsonPrimitive(7))), hidden.value)
        assertEquals("center", Json.decodeFromString<ImageLineData>("""{"data":"aGk=","align":"center"}""").align)
    }

    /**
     * Pre-order: a node comes before its children, and siblings keep their order.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
