/*
 * Supplies a composable lambda that takes no parameters of its own and, when it runs, emits no UI
 * and only opens and closes a trace section. Compose calls invoke with the current Composer and a
 * changed bitmask. If the masked bits report no change and the composer is skipping, the lambda
 * jumps to the end of its group. Otherwise, and only while a trace is in progress, it fills a
 * 114-character array through a chain of XOR steps, makes an interned string of it and passes that
 * as the info text of traceEventStart, then closes the section with traceEventEnd. As an object,
 * one instance serves every caller and keeps nothing between calls.
 */
package com.daltelor.xs2awizard.form.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Extending Lambda with arity 2 and implementing Function2 lets this instance go wherever a
 * (Composer, Int) -> Unit content slot is expected.
 */
internal object LogoLineLambda1 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * changed comes from the caller, and only the bits inside 0xb are read here.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // 0xb keeps bits 0, 1 and 3. For example, changed = 2 masks to 2, so the call skips if the
        // composer allows it, while changed = 3 masks to 3 and the body runs. Bit 2 lies outside
        // the mask, so changed = 6 also masks to 2 and can skip.
        if ((changed and 0xb) == 2 && composer.skipping) {
            // Keeps what the previous composition recorded for this group instead of running the
            // body again.
            composer.skipToGroupEnd()
        } else {
            // The array and string are built only while tracing is active, so frames without
            // tracing do none of this work.
            if (isTraceInProgress()) {
                // The trace info string is assembled at runtime.
                val infoChars = CharArray(114)
                // Seed: this is the one element computed from constants alone, and every other
                // element is reached from it. The two Long literals share their high bits, so
                // their XOR is small, and toInt and toChar turn it into one character.
                infoChars[80] = (0xffffd01c xor 0xffffd07e).toInt().toChar()
                infoChars[23] = (infoChars[80].code xor 0xb).toChar()
                infoChars[30] = (infoChars[80].code xor 0xd).toChar()
                infoChars[8] = (infoChars[80].code xor 7).toChar()
                infoChars[26] = (infoChars[80].code xor 0x10).toChar()
                // Chains can be several links long: index 86 comes from 26, which comes from the
                // seed at 80.
                infoChars[86] = (infoChars[26].code xor 0x4e).toChar()
                infoChars[16] = (infoChars[80].code xor 0x11).toChar()
                infoChars[38] = (infoChars[26].code xor 0x1d).toChar()
                infoChars[19] = (infoChars[38].code xor 0x1c).toChar()
                infoChars[67] = (infoChars[8].code xor 0xa).toChar()
                infoChars[99] = (infoChars[38].code xor 0x23).toChar()
                infoChars[28] = (infoChars[67].code xor 0x41).toChar()
                infoChars[57] = (infoChars[26].code xor 0x1c).toChar()
                infoChars[2] = (infoChars[30].code xor 2).toChar()
                infoChars[15] = (infoChars[67].code xor 2).toChar()
                infoChars[33] = (infoChars[57].code xor 0x40).toChar()
                infoChars[77] = (infoChars[15].code xor 1).toChar()
                infoChars[65] = (infoChars[28].code xor 0xa).toChar()
                infoChars[106] = (infoChars[33].code xor 0x4b).toChar()
                infoChars[37] = (infoChars[65].code xor 0x54).toChar()
                infoChars[105] = (infoChars[33].code xor 0x40).toChar()
                infoChars[49] = (infoChars[105].code xor 1).toChar()
                infoChars[55] = (infoChars[30].code xor 0x3c).toChar()
                // Index 93 is two links from 30, first 30 to 55 by 0x3c and then 55 to 93 by 0x3c
                // again. The two constants cancel, so 93 holds the same character as 30.
                infoChars[93] = (infoChars[55].code xor 0x3c).toChar()
                infoChars[61] = (infoChars[65].code xor 0x50).toChar()
                infoChars[70] = (infoChars[77].code xor 0x20).toChar()
                infoChars[6] = (infoChars[2].code xor 3).toChar()
                infoChars[27] = (infoChars[105].code xor 0xa).toChar()
                infoChars[76] = (infoChars[55].code xor 0x7d).toChar()
                infoChars[1] = (infoChars[80].code xor 0xd).toChar()
                infoChars[64] = (infoChars[70].code xor 0x3f).toChar()
                // Both this step and the one filling index 33 XOR index 57 with 0x40, so 107 and
                // 33 hold the same character.
                infoChars[107] = (infoChars[57].code xor 0x40).toChar()
                infoChars[68] = (infoChars[93].code xor 8).toChar()
                infoChars[0] = (infoChars[93].code xor 0xc).toChar()
                infoChars[74] = (infoChars[23].code xor 0x22).toChar()
                infoChars[82] = (infoChars[64].code xor 0x12).toChar()
                infoChars[95] = (infoChars[76].code xor 0x5d).toChar()
                infoChars[7] = (infoChars[38].code xor 0x1b).toChar()
                infoChars[25] = (infoChars[16].code xor 0x12).toChar()
                infoChars[32] = (infoChars[99].code xor 0x21).toChar()
                infoChars[90] = (infoChars[37].code xor 0x1e).toChar()
                infoChars[13] = (infoChars[8].code xor 0x11).toChar()
                infoChars[60] = (infoChars[49].code xor 0xa).toChar()
                // XOR with 0 copies index 7 unchanged.
                infoChars[109] = (infoChars[7].code xor 0).toChar()
                infoChars[75] = (infoChars[1].code xor 0x1b).toChar()
                infoChars[85] = (infoChars[32].code xor 0x43).toChar()
                infoChars[42] = (infoChars[38].code xor 0x1b).toChar()
                infoChars[72] = (infoChars[85].code xor 0x40).toChar()
                infoChars[50] = (infoChars[55].code xor 0x20).toChar()
                infoChars[47] = (infoChars[0].code xor 0xe).toChar()
                infoChars[92] = (infoChars[25].code xor 0xc).toChar()
                infoChars[66] = (infoChars[49].code xor 0x23).toChar()
                infoChars[21] = (infoChars[85].code xor 0x4f).toChar()
                infoChars[103] = (infoChars[7].code xor 0x38).toChar()
                // Same operand and constant as the step filling index 49, so 46 equals 49.
                infoChars[46] = (infoChars[105].code xor 1).toChar()
                infoChars[89] = (infoChars[2].code xor 2).toChar()
                infoChars[84] = (infoChars[55].code xor 0x62).toChar()
                infoChars[43] = (infoChars[47].code xor 0x1e).toChar()
                infoChars[79] = (infoChars[55].code xor 0x3e).toChar()
                infoChars[5] = (infoChars[27].code xor 0xd).toChar()
                infoChars[17] = (infoChars[38].code xor 0x41).toChar()
                infoChars[88] = (infoChars[0].code xor 0xd).toChar()
                infoChars[51] = (infoChars[1].code xor 0xe).toChar()
                infoChars[62] = (infoChars[42].code xor 0x1b).toChar()
                infoChars[102] = (infoChars[106].code xor 0xa).toChar()
                infoChars[78] = (infoChars[109].code xor 0x15).toChar()
                infoChars[58] = (infoChars[43].code xor 0x14).toChar()
                infoChars[97] = (infoChars[61].code xor 0x54).toChar()
                infoChars[52] = (infoChars[47].code xor 0xf).toChar()
                // Index 100 gets 26 XOR 0x1d, exactly as index 38 did, so the two match.
                infoChars[100] = (infoChars[26].code xor 0x1d).toChar()
                infoChars[111] = (infoChars[95].code xor 0x44).toChar()
                infoChars[14] = (infoChars[46].code xor 0xa).toChar()
                infoChars[110] = (infoChars[111].code xor 0xd).toChar()
                infoChars[41] = (infoChars[61].code xor 0x1a).toChar()
                infoChars[83] = (infoChars[62].code xor 0x42).toChar()
                infoChars[31] = (infoChars[16].code xor 1).toChar()
                infoChars[91] = (infoChars[16].code xor 0xa).toChar()
                infoChars[63] = (infoChars[91].code xor 0x17).toChar()
                infoChars[11] = (infoChars[23].code xor 0x10).toChar()
                infoChars[56] = (infoChars[41].code xor 7).toChar()
                infoChars[48] = (infoChars[85].code xor 0x5e).toChar()
                infoChars[39] = (infoChars[43].code xor 0x1d).toChar()
                infoChars[113] = (infoChars[41].code xor 0x47).toChar()
                // Another plain copy, here of index 100.
                infoChars[35] = (infoChars[100].code xor 0).toChar()
                infoChars[9] = (infoChars[5].code xor 0xa).toChar()
                infoChars[98] = (infoChars[37].code xor 0x58).toChar()
                infoChars[40] = (infoChars[51].code xor 4).toChar()
                infoChars[108] = (infoChars[13].code xor 0x1f).toChar()
                infoChars[18] = (infoChars[15].code xor 0x15).toChar()
                infoChars[96] = (infoChars[43].code xor 0x4d).toChar()
                infoChars[29] = (infoChars[98].code xor 0x4e).toChar()
                infoChars[54] = (infoChars[48].code xor 0x15).toChar()
                infoChars[73] = (infoChars[76].code xor 0x4b).toChar()
                infoChars[45] = (infoChars[35].code xor 0x2c).toChar()
                infoChars[3] = (infoChars[32].code xor 0x43).toChar()
                infoChars[24] = (infoChars[54].code xor 0x1f).toChar()
                infoChars[87] = (infoChars[50].code xor 0x12).toChar()
                infoChars[36] = (infoChars[84].code xor 0x5c).toChar()
                infoChars[53] = (infoChars[25].code xor 0xd).toChar()
                infoChars[104] = (infoChars[73].code xor 0xc).toChar()
                infoChars[20] = (infoChars[38].code xor 0x5d).toChar()
                infoChars[34] = (infoChars[18].code xor 0x1b).toChar()
                infoChars[12] = (infoChars[1].code xor 0x1c).toChar()
                infoChars[59] = (infoChars[100].code xor 3).toChar()
                infoChars[81] = (infoChars[48].code xor 0x14).toChar()
                infoChars[44] = (infoChars[40].code xor 0x4b).toChar()
                infoChars[10] = (infoChars[2].code xor 0x1e).toChar()
                infoChars[4] = (infoChars[59].code xor 0xa).toChar()
                infoChars[71] = (infoChars[40].code xor 0xc).toChar()
                infoChars[101] = (infoChars[27].code xor 3).toChar()
                infoChars[112] = (infoChars[29].code xor 0x50).toChar()
                infoChars[94] = (infoChars[12].code xor 6).toChar()
                infoChars[69] = (infoChars[113].code xor 0x46).toChar()
                infoChars[22] = (infoChars[74].code xor 0x3c).toChar()
                // String(infoChars) reads all 114 elements in index order, and intern returns the
                // pooled instance for equal contents. The constant key identifies this group in
                // the trace, and -1 fills the second dirty-mask argument.
                traceEventStart(-130799731, changed, -1, String(infoChars).intern())
            }
            // The end event has its own tracing check and pairs with the start above when tracing
            // stays on between the two.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
