/*
 * Supplies a composable content lambda with a RowScope receiver that shows one line of text taken
 * from the dialog_dismiss string resource. Compose passes the scope, the Composer and a changed
 * bitmask. When the masked bits report no change and the composer is skipping, the body is
 * skipped. Otherwise, if tracing is active, a 114-character info string is built through a chain
 * of XOR steps and passed to traceEventStart. FormText_xISwLzg is then called with the resolved
 * string, and traceEventEnd closes the section if tracing is still on. The object holds no state
 * of its own.
 */
package com.daltelor.xs2awizard.form.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.daltelor.xs2awizard.R
import com.daltelor.xs2awizard.form.components.shared.FormTextKt.FormText_xISwLzg
import compose.Composables.stringResource
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Lambda with arity 3 plus Function3 lets this instance fill a (RowScope, Composer, Int) -> Unit
 * slot.
 */
internal object LogoLineLambda2 : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // 0x51 keeps bits 0, 4 and 6. For example, changed = 16 masks to 16 and can skip, and
        // changed = 48 also masks to 16 because bit 5 is outside the mask. changed = 17 masks to
        // 17 and changed = 80 masks to 80, so both run the body.
        if ((changed and 0x51) == 16 && composer.skipping) {
            // Leaves the text emitted by the previous composition in place.
            composer.skipToGroupEnd()
        } else {
            // Nothing below is built unless a trace is being recorded.
            if (isTraceInProgress()) {
                // The trace info string is assembled at runtime.
                val infoChars = CharArray(114)
                // Seed of the chain: the three literals add to 2064764984, which is still below
                // Int.MAX_VALUE, so the sum does not overflow. toChar keeps only the low 16 bits
                // of the XOR result.
                infoChars[15] = (0xffffd055.toInt() xor (1917695511 + 147069408 + 65)).toChar()
                infoChars[41] = (infoChars[15].code xor 3).toChar()
                infoChars[12] = (infoChars[15].code xor 0x1e).toChar()
                infoChars[14] = (infoChars[12].code xor 0x16).toChar()
                // Index 19 is 14 XOR 0x16, and 14 was 12 XOR 0x16, so the constants cancel and 19
                // equals 12.
                infoChars[19] = (infoChars[14].code xor 0x16).toChar()
                infoChars[70] = (infoChars[41].code xor 0x22).toChar()
                // The same operand and constant as index 12, so 95 equals 12, and by the step
                // above it equals 19 as well.
                infoChars[95] = (infoChars[15].code xor 0x1e).toChar()
                infoChars[53] = (infoChars[15].code xor 1).toChar()
                // XOR with 0 copies index 41 as is.
                infoChars[105] = (infoChars[41].code xor 0).toChar()
                infoChars[113] = (infoChars[14].code xor 0x4c).toChar()
                infoChars[23] = (infoChars[53].code xor 5).toChar()
                infoChars[93] = (infoChars[14].code xor 0xa).toChar()
                infoChars[27] = (infoChars[23].code xor 0xd).toChar()
                infoChars[42] = (infoChars[15].code xor 0x19).toChar()
                infoChars[96] = (infoChars[19].code xor 0x4d).toChar()
                infoChars[82] = (infoChars[12].code xor 0x12).toChar()
                infoChars[25] = (infoChars[15].code xor 0xc).toChar()
                // Index 41 was also 15 XOR 3, so 90 and 41 match.
                infoChars[90] = (infoChars[15].code xor 3).toChar()
                infoChars[75] = (infoChars[96].code xor 0x4a).toChar()
                infoChars[79] = (infoChars[93].code xor 2).toChar()
                infoChars[58] = (infoChars[95].code xor 0x14).toChar()
                infoChars[64] = (infoChars[93].code xor 0x1c).toChar()
                infoChars[91] = (infoChars[93].code xor 0x16).toChar()
                infoChars[37] = (infoChars[79].code xor 0x1d).toChar()
                infoChars[20] = (infoChars[27].code xor 0x56).toChar()
                infoChars[109] = (infoChars[19].code xor 7).toChar()
                // Index 30 is later filled with 19 XOR 0x1c too, so 100 and 30 end up equal.
                infoChars[100] = (infoChars[19].code xor 0x1c).toChar()
                infoChars[17] = (infoChars[113].code xor 7).toChar()
                infoChars[35] = (infoChars[23].code xor 6).toChar()
                infoChars[49] = (infoChars[64].code xor 0x1c).toChar()
                infoChars[5] = (infoChars[19].code xor 0x1a).toChar()
                infoChars[6] = (infoChars[23].code xor 7).toChar()
                infoChars[0] = (infoChars[53].code xor 0xf).toChar()
                infoChars[39] = (infoChars[79].code xor 3).toChar()
                infoChars[9] = (infoChars[12].code xor 0x10).toChar()
                infoChars[66] = (infoChars[96].code xor 0x72).toChar()
                // Plain copy of the seed at index 15.
                infoChars[36] = (infoChars[15].code xor 0).toChar()
                infoChars[80] = (infoChars[64].code xor 0x11).toChar()
                infoChars[28] = (infoChars[19].code xor 0x5d).toChar()
                infoChars[108] = (infoChars[80].code xor 9).toChar()
                infoChars[104] = (infoChars[64].code xor 0x1a).toChar()
                infoChars[46] = (infoChars[90].code xor 1).toChar()
                infoChars[29] = (infoChars[96].code xor 0x58).toChar()
                infoChars[50] = (infoChars[95].code xor 0).toChar()
                infoChars[1] = (infoChars[113].code xor 0x46).toChar()
                // Index 99 is later filled by the same step, so 103 and 99 match.
                infoChars[103] = (infoChars[95].code xor 0x3f).toChar()
                infoChars[92] = (infoChars[25].code xor 0xc).toChar()
                infoChars[18] = (infoChars[5].code xor 0x11).toChar()
                infoChars[73] = (infoChars[50].code xor 0x16).toChar()
                infoChars[101] = (infoChars[12].code xor 0x14).toChar()
                infoChars[24] = (infoChars[93].code xor 0x15).toChar()
                infoChars[34] = (infoChars[42].code xor 0x17).toChar()
                infoChars[26] = (infoChars[1].code xor 0x1d).toChar()
                infoChars[59] = (infoChars[14].code xor 9).toChar()
                infoChars[11] = (infoChars[42].code xor 0xd).toChar()
                // Matches index 6, which is also 23 XOR 7.
                infoChars[72] = (infoChars[23].code xor 7).toChar()
                infoChars[78] = (infoChars[46].code xor 0xe).toChar()
                infoChars[106] = (infoChars[19].code xor 0x16).toChar()
                infoChars[45] = (infoChars[95].code xor 0x30).toChar()
                infoChars[2] = (infoChars[95].code xor 0x1e).toChar()
                infoChars[21] = (infoChars[103].code xor 0x2d).toChar()
                infoChars[32] = (infoChars[28].code xor 0x43).toChar()
                infoChars[81] = (infoChars[15].code xor 9).toChar()
                infoChars[111] = (infoChars[95].code xor 0x4b).toChar()
                infoChars[7] = (infoChars[95].code xor 7).toChar()
                infoChars[55] = (infoChars[41].code xor 0x3d).toChar()
                infoChars[10] = (infoChars[34].code xor 0x10).toChar()
                infoChars[13] = (infoChars[27].code xor 0x10).toChar()
                infoChars[85] = (infoChars[103].code xor 0x62).toChar()
                infoChars[89] = (infoChars[29].code xor 9).toChar()
                infoChars[62] = (infoChars[82].code xor 0xe).toChar()
                infoChars[98] = (infoChars[21].code xor 0x49).toChar()
                infoChars[74] = (infoChars[32].code xor 0x26).toChar()
                infoChars[67] = (infoChars[111].code xor 0x57).toChar()
                infoChars[87] = (infoChars[70].code xor 0x2d).toChar()
                infoChars[61] = (infoChars[24].code xor 0xe).toChar()
                infoChars[8] = (infoChars[23].code xor 0xc).toChar()
                infoChars[112] = (infoChars[61].code xor 0x45).toChar()
                infoChars[52] = (infoChars[14].code xor 7).toChar()
                infoChars[76] = (infoChars[23].code xor 0x47).toChar()
                infoChars[107] = (infoChars[6].code xor 0x40).toChar()
                infoChars[88] = (infoChars[9].code xor 0xd).toChar()
                infoChars[57] = (infoChars[14].code xor 0xb).toChar()
                infoChars[33] = (infoChars[2].code xor 0x43).toChar()
                infoChars[31] = (infoChars[45].code xor 0x31).toChar()
                infoChars[102] = (infoChars[88].code xor 1).toChar()
                infoChars[99] = (infoChars[95].code xor 0x3f).toChar()
                infoChars[60] = (infoChars[2].code xor 8).toChar()
                infoChars[86] = (infoChars[64].code xor 0x4f).toChar()
                infoChars[71] = (infoChars[19].code xor 0x1a).toChar()
                infoChars[40] = (infoChars[61].code xor 0x11).toChar()
                infoChars[30] = (infoChars[19].code xor 0x1c).toChar()
                infoChars[65] = (infoChars[64].code xor 0x57).toChar()
                infoChars[56] = (infoChars[28].code xor 0x47).toChar()
                infoChars[22] = (infoChars[33].code xor 0x59).toChar()
                infoChars[77] = (infoChars[18].code xor 0x14).toChar()
                infoChars[48] = (infoChars[55].code xor 0x23).toChar()
                infoChars[63] = (infoChars[40].code xor 0xb).toChar()
                infoChars[43] = (infoChars[85].code xor 0x5d).toChar()
                infoChars[94] = (infoChars[35].code xor 0x1a).toChar()
                infoChars[44] = (infoChars[34].code xor 0x4d).toChar()
                infoChars[84] = (infoChars[32].code xor 0x5f).toChar()
                infoChars[83] = (infoChars[71].code xor 0x44).toChar()
                infoChars[38] = (infoChars[60].code xor 0xa).toChar()
                infoChars[54] = (infoChars[75].code xor 0x11).toChar()
                infoChars[3] = (infoChars[113].code xor 7).toChar()
                infoChars[4] = (infoChars[95].code xor 0x15).toChar()
                infoChars[68] = (infoChars[101].code xor 0).toChar()
                infoChars[47] = (infoChars[59].code xor 1).toChar()
                infoChars[110] = (infoChars[83].code xor 0x17).toChar()
                infoChars[51] = (infoChars[26].code xor 0x13).toChar()
                // Copy of index 12, which the equalities above tie to 19 and 95.
                infoChars[16] = (infoChars[12].code xor 0).toChar()
                infoChars[69] = (infoChars[11].code xor 0x16).toChar()
                infoChars[97] = (infoChars[78].code xor 0x41).toChar()
                // All 114 elements are joined in index order and interned. The key is a constant
                // for this group, and -1 fills the second dirty mask.
                traceEventStart(-692756562, changed, -1, String(infoChars).intern())
            }
            // The text is resolved through the same composer, and only the second argument carries
            // content, while the others are null or zero. The final 253 is 11111101 in binary:
            // every bit of the low byte is set except bit 1, which is the position of that text
            // argument.
            FormText_xISwLzg(null, stringResource(R.string.dialog_dismiss, composer, 0), 0L, 0L, null, 0, null, null, composer, 0, 253)
            // The trace section is closed only if tracing is still active, after the text has been
            // emitted.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
