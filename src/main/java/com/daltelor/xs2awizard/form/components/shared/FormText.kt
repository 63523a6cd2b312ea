package com.daltelor.xs2awizard.form.components.shared

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import compose.Composables

/**
 * The wizard's form text, in the form the Compose compiler gives a composable, as its form lines
 * call it: the arguments, then the Composer, the changed flags and the default mask (bit n set:
 * argument n takes its default). Colour and font size are packed values. It is material's Text
 * with these arguments; the ones the mask leaves to their defaults are left to Text's.
 */
object FormTextKt {
    @JvmStatic
    fun FormText_xISwLzg(
        modifier: Modifier?, text: String, color: Long, fontSize: Long, fontWeight: FontWeight?, maxLines: Int,
        textAlign: TextAlign?, style: TextStyle?, composer: Composer, changed: Int, default: Int
    ) {
        // FormText's argument n is Text's argument TEXT_ARGUMENTS[n]; Text's others keep their defaults.
        var textDefault = TEXT_ONLY.fold(0) { mask, n -> mask or (1 shl n) }
        for (n in TEXT_ARGUMENTS.indices) if (default and (1 shl n) != 0) textDefault = textDefault or (1 shl TEXT_ARGUMENTS[n])
        Composables.Text(
            text, modifier, color, fontSize, null, fontWeight, null, 0L, null, textAlign, 0L, 0, false, maxLines, 0,
            null, style, composer, 0, 0, textDefault
        )
    }

    private val TEXT_ARGUMENTS = intArrayOf(1, 0, 2, 3, 5, 13, 9, 16)
    private val TEXT_ONLY = intArrayOf(4, 6, 7, 8, 10, 11, 12, 14, 15)
}
