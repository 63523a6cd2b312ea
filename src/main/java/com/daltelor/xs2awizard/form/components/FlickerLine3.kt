/*
 * Draws one image, the slower-flicker drawable tinted with the theme's onTintColor, as the body of
 * a composable lambda with a RowScope receiver; ComposableSingletons$FlickerLineKt registers it as
 * lambda_3. invoke either lets the composer skip the whole group or emits the image. When tracing
 * is on, it wraps the image in a traceEventStart and traceEventEnd pair. The trace name is rebuilt
 * on every traced call by decodeLongString, which fills a 121-char array from one integer key.
 * Nothing is cached between calls, so the object keeps no state.
 */
package com.daltelor.xs2awizard.form.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.ColorFilter
import com.daltelor.xs2awizard.R
import com.daltelor.xs2awizard.components.theme.XS2ATheme
import compose.Composables

/**
 * Passed to composableLambdaInstance with id 730917148 for lambda_3. It keeps no fields of its
 * own, so the one shared instance serves every call.
 */
internal object FlickerLine3 : Function3<RowScope, Composer, Int, Unit> {
    /**
     * i is the change bitmask that Compose passes with the lambda. It decides whether the group
     * may be skipped and is also passed unchanged as the dirty argument of traceEventStart.
     */
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        i: Int,
    ) {
        // Nothing changed and the composer allows skipping
        if ((i and 0x51) == 16 && composer.skipping) {
            // Reached only when i masked with 0x51 equals 16 and composer.skipping is true. The mask
            // needs bit 0x10 set and bits 0x01 and 0x40 clear: i = 0x12 qualifies, while i = 0x11
            // or i = 0x50 do not.
            composer.skipToGroupEnd()
        } else {
            // The same isTraceInProgress() guard wraps the closing traceEventEnd() below. Keep both
            // guards identical when editing, so start and end stay matched.
            if (isTraceInProgress()) {
                // The first argument must equal the id that composableLambdaInstance received for
                // lambda_3, which is 730917148, and -1 fills the second dirty slot. The name
                // string is built only inside this guard, so decodeLongString never runs when
                // tracing is off. The key is computed inline from two hex constants minus 3, and
                // changing any part of it changes every char that derives from the seed.
                traceEventStart(
                    730917148,
                    i,
                    -1,
                    String(decodeLongString((0x763b1faf xor 0x36ad9450) - 3)).intern(),
                )
            }
            // painterResource and stringResource both resolve through the current composer with 0
            // as their last argument. The tint is read from XS2ATheme.getCURRENT(composer,
            // 6).onTintColor on each composition, so the icon color follows whichever theme is
            // current at that point.
            Composables.Image(
                Composables.painterResource(R.drawable.ic_flicker_slower, composer, 0),
                Composables.stringResource(R.string.flicker_slower, composer, 0),
                null,
                null,
                null,
                0.0f,
                ColorFilter.tint(XS2ATheme.getCURRENT(composer, 6).onTintColor),
                composer,
                8,
                60,
            )
            if (isTraceInProgress()) {
                // traceEventEnd takes no id, so it pairs with the traceEventStart above only by
                // nesting. Keep the Image call between the two.
                traceEventEnd()
            }
        }
    }

    // Rebuilds an obfuscated string from its chained XOR encoding.
    private fun decodeLongString(key: Int): CharArray {
        val chars = CharArray(121)
        // This seed line is the only place key is used. toChar keeps the low 16 bits of the xor
        // result, so the upper bits of both 0xFFFF8B99 and key have no effect on the char.
        chars[14] = (0xFFFF8B99.toInt() xor key).toChar()
        chars[55] = (chars[14].code xor 0x36).toChar()
        chars[48] = (chars[14].code xor 0x15).toChar()
        chars[24] = (chars[55].code xor 0x29).toChar()
        chars[51] = (chars[48].code xor 0x11).toChar()
        chars[2] = (chars[24].code xor 0x17).toChar()
        chars[99] = (chars[24].code xor 0x44).toChar()
        chars[90] = (chars[99].code xor 0x5F).toChar()
        chars[120] = (chars[2].code xor 0x44).toChar()
        chars[11] = (chars[55].code xor 0x2A).toChar()
        chars[107] = (chars[51].code xor 0x04).toChar()
        chars[17] = (chars[48].code xor 0x5E).toChar()
        chars[49] = (chars[90].code xor 0x0E).toChar()
        chars[109] = (chars[48].code xor 0x3C).toChar()
        chars[3] = (chars[48].code xor 0x5E).toChar()
        chars[117] = (chars[48].code xor 0x41).toChar()
        chars[85] = (chars[55].code xor 0x32).toChar()
        chars[93] = (chars[11].code xor 0x17).toChar()
        chars[113] = (chars[48].code xor 0x5E).toChar()
        chars[30] = (chars[85].code xor 0x0E).toChar()
        chars[69] = (chars[55].code xor 0x30).toChar()
        // An xor with 0x00 copies the source unchanged, so chars[96] equals chars[49]. The other
        // 0x00 lines in this method work the same way.
        chars[96] = (chars[49].code xor 0x00).toChar()
        chars[8] = (chars[109].code xor 0x29).toChar()
        chars[71] = (chars[8].code xor 0x00).toChar()
        chars[89] = (chars[113].code xor 0x12).toChar()
        chars[37] = (chars[85].code xor 0x11).toChar()
        chars[57] = (chars[93].code xor 0x00).toChar()
        chars[74] = (chars[55].code xor 0x3A).toChar()
        chars[26] = (chars[69].code xor 0x11).toChar()
        chars[10] = (chars[117].code xor 0x42).toChar()
        chars[34] = (chars[49].code xor 0x0C).toChar()
        chars[119] = (chars[93].code xor 0x5A).toChar()
        chars[28] = (chars[74].code xor 0x47).toChar()
        chars[42] = (chars[90].code xor 0x15).toChar()
        chars[25] = (chars[71].code xor 0x04).toChar()
        chars[94] = (chars[51].code xor 0x18).toChar()
        chars[81] = (chars[34].code xor 0x02).toChar()
        chars[50] = (chars[109].code xor 0x3F).toChar()
        chars[62] = (chars[119].code xor 0x5B).toChar()
        chars[61] = (chars[51].code xor 0x15).toChar()
        chars[105] = (chars[55].code xor 0x30).toChar()
        chars[87] = (chars[81].code xor 0x52).toChar()
        chars[33] = (chars[11].code xor 0x57).toChar()
        chars[63] = (chars[94].code xor 0x17).toChar()
        chars[38] = (chars[50].code xor 0x1C).toChar()
        chars[91] = (chars[10].code xor 0x1D).toChar()
        chars[23] = (chars[42].code xor 0x1D).toChar()
        chars[79] = (chars[87].code xor 0x1D).toChar()
        chars[110] = (chars[61].code xor 0x1D).toChar()
        chars[116] = (chars[99].code xor 0x04).toChar()
        chars[12] = (chars[89].code xor 0x4F).toChar()
        chars[15] = (chars[117].code xor 0x5C).toChar()
        chars[68] = (chars[12].code xor 0x1A).toChar()
        chars[46] = (chars[107].code xor 0x0A).toChar()
        chars[22] = (chars[23].code xor 0x1E).toChar()
        chars[13] = (chars[22].code xor 0x03).toChar()
        chars[52] = (chars[74].code xor 0x0B).toChar()
        chars[118] = (chars[113].code xor 0x1A).toChar()
        chars[6] = (chars[94].code xor 0x17).toChar()
        chars[76] = (chars[14].code xor 0x00).toChar()
        chars[73] = (chars[110].code xor 0x25).toChar()
        chars[70] = (chars[28].code xor 0x45).toChar()
        chars[115] = (chars[91].code xor 0x1A).toChar()
        chars[18] = (chars[89].code xor 0x44).toChar()
        chars[78] = (chars[113].code xor 0x5A).toChar()
        chars[80] = (chars[89].code xor 0x50).toChar()
        chars[19] = (chars[12].code xor 0x00).toChar()
        chars[111] = (chars[52].code xor 0x0C).toChar()
        chars[97] = (chars[99].code xor 0x4B).toChar()
        chars[75] = (chars[78].code xor 0x1A).toChar()
        chars[41] = (chars[51].code xor 0x0F).toChar()
        chars[88] = (chars[17].code xor 0x00).toChar()
        chars[4] = (chars[17].code xor 0x48).toChar()
        chars[86] = (chars[75].code xor 0x43).toChar()
        chars[77] = (chars[116].code xor 0x71).toChar()
        chars[59] = (chars[14].code xor 0x09).toChar()
        chars[100] = (chars[91].code xor 0x4E).toChar()
        chars[35] = (chars[97].code xor 0x1A).toChar()
        chars[32] = (chars[46].code xor 0x02).toChar()
        chars[36] = (chars[17].code xor 0x43).toChar()
        chars[54] = (chars[86].code xor 0x48).toChar()
        chars[64] = (chars[11].code xor 0x0A).toChar()
        chars[84] = (chars[32].code xor 0x09).toChar()
        chars[27] = (chars[42].code xor 0x10).toChar()
        chars[1] = (chars[97].code xor 0x1A).toChar()
        chars[60] = (chars[80].code xor 0x09).toChar()
        chars[114] = (chars[118].code xor 0x5F).toChar()
        chars[20] = (chars[48].code xor 0x42).toChar()
        chars[67] = (chars[80].code xor 0x00).toChar()
        chars[21] = (chars[52].code xor 0x03).toChar()
        chars[44] = (chars[24].code xor 0x54).toChar()
        chars[106] = (chars[2].code xor 0x06).toChar()
        chars[108] = (chars[54].code xor 0x17).toChar()
        chars[53] = (chars[116].code xor 0x56).toChar()
        chars[7] = (chars[53].code xor 0x18).toChar()
        chars[56] = (chars[30].code xor 0x06).toChar()
        chars[102] = (chars[74].code xor 0x2F).toChar()
        chars[65] = (chars[105].code xor 0x47).toChar()
        chars[66] = (chars[71].code xor 0x23).toChar()
        chars[98] = (chars[116].code xor 0x49).toChar()
        chars[39] = (chars[33].code xor 0x40).toChar()
        chars[95] = (chars[33].code xor 0x43).toChar()
        chars[47] = (chars[80].code xor 0x01).toChar()
        chars[9] = (chars[37].code xor 0x13).toChar()
        chars[45] = (chars[91].code xor 0x2D).toChar()
        chars[82] = (chars[109].code xor 0x21).toChar()
        chars[40] = (chars[107].code xor 0x00).toChar()
        chars[103] = (chars[40].code xor 0x09).toChar()
        // chars[16] depends on chars[39], which was set a few lines earlier from chars[33].
        // chars[43] and chars[92] below read chars[16] in turn, so this line must stay before both
        // of them.
        chars[16] = (chars[39].code xor 0x1D).toChar()
        chars[0] = (chars[96].code xor 0x0C).toChar()
        chars[58] = (chars[17].code xor 0x49).toChar()
        chars[83] = (chars[56].code xor 0x0B).toChar()
        chars[31] = (chars[65].code xor 0x56).toChar()
        chars[5] = (chars[109].code xor 0x25).toChar()
        chars[29] = (chars[70].code xor 0x0D).toChar()
        chars[101] = (chars[38].code xor 0x47).toChar()
        chars[43] = (chars[16].code xor 0x00).toChar()
        chars[104] = (chars[27].code xor 0x0D).toChar()
        chars[112] = (chars[105].code xor 0x06).toChar()
        chars[72] = (chars[34].code xor 0x11).toChar()
        // This is the last write. After it, the array holds everything the trace name uses.
        chars[92] = (chars[16].code xor 0x1C).toChar()
        // The caller wraps the returned array in a String and interns it. String copies the chars,
        // so this array is not kept after the call.
        return chars
    }
}
