/*
 * Draws one image, the faster-flicker drawable tinted with the theme's onTintColor, as the body of
 * the composable lambda that ComposableSingletons$FlickerLineKt registers as lambda_4. invoke
 * follows the same skip-or-emit path as FlickerLine3. It differs in its drawable, its string
 * resource, its trace id and the key and chain used to build the trace name. decodeLongString
 * rebuilds that name from scratch on every traced call, and the object holds no fields between
 * calls.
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
 * Passed to composableLambdaInstance with id 1434133139 for lambda_4. Like FlickerLine3 it holds no
 * fields, so the single object can be reused for every call.
 */
internal object FlickerLine4 : Function3<RowScope, Composer, Int, Unit> {
    /**
     * i carries the change bits for this lambda. It is tested against the mask for skipping and is
     * also forwarded as the dirty value to traceEventStart.
     */
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        i: Int,
    ) {
        // Nothing changed and the composer allows skipping
        if ((i and 0x51) == 16 && composer.skipping) {
            // Taken only when (i and 0x51) == 16 and composer.skipping holds. For example i = 0x10 or
            // 0x12 passes the mask, and i = 0x01, 0x11 or 0x40 fails it.
            composer.skipToGroupEnd()
        } else {
            // This guard and the one around traceEventEnd() at the end must test the same
            // isTraceInProgress(), so an opening start is never left without its end.
            if (isTraceInProgress()) {
                // 1434133139 must match the id passed to composableLambdaInstance for lambda_4.
                // The key is a sum of three constants, and 654053215 + 694895773 + 19 stays below
                // Int.MAX_VALUE, so the addition does not wrap. The name string is built only
                // while tracing is in progress.
                traceEventStart(
                    1434133139,
                    i,
                    -1,
                    String(decodeLongString(654053215 + 694895773 + 19)).intern(),
                )
            }
            // The drawable and the string are looked up through the composer, each with 0 as the
            // final argument. The tint comes from XS2ATheme.getCURRENT(composer, 6).onTintColor,
            // so the icon takes the current theme's color on each composition.
            Composables.Image(
                Composables.painterResource(R.drawable.ic_flicker_faster, composer, 0),
                Composables.stringResource(R.string.flicker_faster, composer, 0),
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
                // This closes the trace section opened above. Nothing may be emitted after it
                // inside the traced region.
                traceEventEnd()
            }
        }
    }

    // Rebuilds an obfuscated string from its chained XOR encoding.
    private fun decodeLongString(key: Int): CharArray {
        val chars = CharArray(121)
        // key enters only through this seed. 0x5462 fits in 16 bits, and toChar keeps only the low
        // 16 bits of the xor, so any higher bits of key are dropped.
        chars[82] = (0x5462 xor key).toChar()
        // Each following slot is the code of an already written slot xored with a constant, so the
        // order of these lines matters. For example, chars[118] = chars[82] xor 0x58 and
        // chars[114] = chars[118] xor 0x5E give chars[114] = chars[82] xor 0x06. The next line
        // then gives chars[69] = chars[82] xor 0x0E.
        chars[118] = (chars[82].code xor 0x58).toChar()
        chars[99] = (chars[118].code xor 0x0B).toChar()
        chars[45] = (chars[82].code xor 0x2E).toChar()
        chars[114] = (chars[118].code xor 0x5E).toChar()
        chars[69] = (chars[114].code xor 0x08).toChar()
        chars[35] = (chars[99].code xor 0x51).toChar()
        chars[38] = (chars[69].code xor 0x0C).toChar()
        chars[20] = (chars[38].code xor 0x5D).toChar()
        chars[31] = (chars[35].code xor 0x1D).toChar()
        // xor 0x00 copies unchanged: chars[49] equals chars[38], and chars[105] on the next line
        // equals chars[69].
        chars[49] = (chars[38].code xor 0x00).toChar()
        chars[105] = (chars[69].code xor 0x00).toChar()
        chars[110] = (chars[99].code xor 0x57).toChar()
        chars[71] = (chars[118].code xor 0x50).toChar()
        chars[119] = (chars[71].code xor 0x51).toChar()
        chars[8] = (chars[114].code xor 0x0E).toChar()
        chars[68] = (chars[105].code xor 0x0A).toChar()
        chars[75] = (chars[110].code xor 0x07).toChar()
        chars[83] = (chars[45].code xor 0x21).toChar()
        chars[54] = (chars[119].code xor 0x51).toChar()
        chars[97] = (chars[110].code xor 0x1C).toChar()
        chars[107] = (chars[20].code xor 0x57).toChar()
        chars[1] = (chars[114].code xor 0x04).toChar()
        chars[100] = (chars[107].code xor 0x45).toChar()
        chars[93] = (chars[119].code xor 0x5A).toChar()
        chars[56] = (chars[100].code xor 0x49).toChar()
        chars[46] = (chars[35].code xor 0x00).toChar()
        chars[74] = (chars[46].code xor 0x06).toChar()
        chars[84] = (chars[54].code xor 0x01).toChar()
        chars[21] = (chars[107].code xor 0x04).toChar()
        chars[66] = (chars[46].code xor 0x29).toChar()
        chars[79] = (chars[54].code xor 0x4B).toChar()
        chars[26] = (chars[21].code xor 0x13).toChar()
        chars[28] = (chars[114].code xor 0x45).toChar()
        chars[95] = (chars[84].code xor 0x09).toChar()
        chars[16] = (chars[105].code xor 0x10).toChar()
        chars[78] = (chars[114].code xor 0x1F).toChar()
        chars[109] = (chars[110].code xor 0x25).toChar()
        chars[67] = (chars[28].code xor 0x42).toChar()
        chars[64] = (chars[109].code xor 0x3F).toChar()
        chars[90] = (chars[8].code xor 0x04).toChar()
        chars[5] = (chars[93].code xor 0x07).toChar()
        chars[55] = (chars[109].code xor 0x1F).toChar()
        chars[33] = (chars[66].code xor 0x68).toChar()
        chars[117] = (chars[109].code xor 0x7D).toChar()
        chars[10] = (chars[1].code xor 0x1C).toChar()
        chars[47] = (chars[90].code xor 0x0C).toChar()
        chars[104] = (chars[10].code xor 0x1A).toChar()
        chars[77] = (chars[8].code xor 0x2E).toChar()
        chars[39] = (chars[118].code xor 0x5B).toChar()
        chars[18] = (chars[104].code xor 0x11).toChar()
        chars[9] = (chars[97].code xor 0x16).toChar()
        chars[102] = (chars[114].code xor 0x2D).toChar()
        chars[101] = (chars[16].code xor 0x5B).toChar()
        chars[88] = (chars[21].code xor 0x4F).toChar()
        chars[72] = (chars[107].code xor 0x17).toChar()
        chars[22] = (chars[83].code xor 0x15).toChar()
        chars[57] = (chars[88].code xor 0x40).toChar()
        chars[23] = (chars[100].code xor 0x49).toChar()
        chars[112] = (chars[38].code xor 0x0A).toChar()
        chars[76] = (chars[21].code xor 0x04).toChar()
        chars[2] = (chars[1].code xor 0x02).toChar()
        chars[111] = (chars[21].code xor 0x0F).toChar()
        chars[53] = (chars[21].code xor 0x0D).toChar()
        chars[98] = (chars[23].code xor 0x1A).toChar()
        chars[29] = (chars[99].code xor 0x58).toChar()
        chars[108] = (chars[18].code xor 0x0A).toChar()
        chars[48] = (chars[53].code xor 0x1C).toChar()
        chars[11] = (chars[83].code xor 0x1B).toChar()
        chars[92] = (chars[64].code xor 0x1C).toChar()
        chars[58] = (chars[35].code xor 0x08).toChar()
        chars[103] = (chars[93].code xor 0x02).toChar()
        chars[80] = (chars[38].code xor 0x03).toChar()
        chars[63] = (chars[74].code xor 0x07).toChar()
        chars[40] = (chars[22].code xor 0x12).toChar()
        chars[51] = (chars[105].code xor 0x02).toChar()
        chars[12] = (chars[108].code xor 0x01).toChar()
        chars[50] = (chars[83].code xor 0x11).toChar()
        chars[85] = (chars[21].code xor 0x00).toChar()
        chars[34] = (chars[119].code xor 0x57).toChar()
        chars[94] = (chars[108].code xor 0x0B).toChar()
        chars[113] = (chars[16].code xor 0x5D).toChar()
        chars[32] = (chars[103].code xor 0x01).toChar()
        chars[19] = (chars[68].code xor 0x1A).toChar()
        chars[36] = (chars[77].code xor 0x26).toChar()
        chars[3] = (chars[58].code xor 0x49).toChar()
        chars[44] = (chars[104].code xor 0x47).toChar()
        chars[24] = (chars[95].code xor 0x17).toChar()
        chars[17] = (chars[24].code xor 0x54).toChar()
        chars[30] = (chars[36].code xor 0x02).toChar()
        chars[52] = (chars[67].code xor 0x0E).toChar()
        chars[116] = (chars[34].code xor 0x59).toChar()
        chars[42] = (chars[49].code xor 0x1B).toChar()
        chars[62] = (chars[5].code xor 0x06).toChar()
        chars[14] = (chars[80].code xor 0x09).toChar()
        chars[106] = (chars[110].code xor 0x02).toChar()
        chars[86] = (chars[55].code xor 0x7E).toChar()
        chars[60] = (chars[106].code xor 0x0E).toChar()
        chars[7] = (chars[10].code xor 0x07).toChar()
        chars[4] = (chars[86].code xor 0x4B).toChar()
        chars[0] = (chars[88].code xor 0x4D).toChar()
        chars[96] = (chars[101].code xor 0x47).toChar()
        chars[27] = (chars[53].code xor 0x08).toChar()
        chars[37] = (chars[32].code xor 0x1D).toChar()
        chars[81] = (chars[105].code xor 0x02).toChar()
        chars[61] = (chars[17].code xor 0x5A).toChar()
        // chars[6] is two steps from chars[58]: chars[3] = chars[58] xor 0x49, then chars[6] =
        // chars[3] xor 0x40. So chars[6] equals chars[58] xor 0x09.
        chars[6] = (chars[3].code xor 0x40).toChar()
        chars[115] = (chars[49].code xor 0x1B).toChar()
        chars[89] = (chars[61].code xor 0x48).toChar()
        chars[65] = (chars[97].code xor 0x51).toChar()
        chars[70] = (chars[84].code xor 0x0F).toChar()
        chars[41] = (chars[63].code xor 0x00).toChar()
        chars[59] = (chars[114].code xor 0x07).toChar()
        chars[87] = (chars[2].code xor 0x59).toChar()
        chars[120] = (chars[89].code xor 0x15).toChar()
        chars[91] = (chars[59].code xor 0x02).toChar()
        chars[13] = (chars[117].code xor 0x45).toChar()
        chars[25] = (chars[0].code xor 0x02).toChar()
        chars[15] = (chars[62].code xor 0x02).toChar()
        chars[73] = (chars[107].code xor 0x29).toChar()
        // This is the final write. chars[7] was set as chars[10] xor 0x07, and this line xors with
        // 0x07 again. The two xors cancel, so chars[43] ends up equal to chars[10].
        chars[43] = (chars[7].code xor 0x07).toChar()
        // The returned array is wrapped in a String and interned by invoke. The String keeps its
        // own copy of the chars, so this array is not retained.
        return chars
    }
}
