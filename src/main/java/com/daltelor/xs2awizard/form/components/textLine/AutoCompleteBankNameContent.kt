/*
 * Renders one auto-complete entry line as the entry's name, a two-character separator, its city
 * and one closing character, in the theme's body1 style made bold. Its invoke has the same shape
 * as the bank-code content: a two-argument function object over the Composer and the change mask
 * that either skips its group or emits the text between optional trace events. Here the character
 * arrays come from three private helpers, and each one rebuilds its array from a seed worked out
 * by constant arithmetic at the call site, so every call yields the same characters. The only
 * state is the entry passed to the constructor.
 */
package com.daltelor.xs2awizard.form.components.textLine

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontWeight
import com.daltelor.xs2awizard.form.components.shared.FormTextKt
import compose.Composables
import kotlin.jvm.internal.Lambda

/**
 * Stores the entry that is read on each invoke that is not skipped; Lambda's arity 2 matches
 * (Composer, Int).
 */
internal class AutoCompleteBankNameContent(
    private val bankObject: AutoCompleteEntryBankObject
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * Returns nothing; the output is the single text line emitted into the composer, or nothing
     * when the group is skipped.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The mask test is the same one the bank-code content uses. changed = 10 gives 10 and 0xb
        // = 10, so the body runs. changed = 2 or 6 gives 2, so the group is skipped when
        // composer.skipping is true, which leaves the earlier output in place and does not read
        // bankObject.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The seed expression is fixed arithmetic on constants, so traceChars receives the
                // same argument on every call; the 147-character name is built only while a trace
                // is recorded.
                val cs = traceChars((41 - 1863308008) xor 0xa43afb6b.toInt())
                // intern() makes repeated builds of the same trace name share the pooled String
                // instance.
                traceEventStart(439520706, changed, -1, String(cs).intern())
            }
            // name and city are read into locals so that each is read once per invoke before
            // concatenation.
            val name = bankObject.name
            val city = bankObject.city
            // Unlike traceChars, middleChars and tailChars run on every invoke that is not
            // skipped, because their characters are part of the shown text; both seeds are
            // constant arithmetic, so the separator and the closing character never vary.
            val cs = middleChars(1774796090 - 1713489438 - 112)
            val s = String(cs).intern()
            // cs1 holds one character and becomes a String only inside the concatenation below.
            val cs1 = tailChars(1936825238 - 120059789 + 85)
            // The text is name, separator, city and the closing character, in that order. The
            // style is the theme's primary text style (body1) copied with the bold weight; the rest
            // of it stays as it is.
            FormTextKt.FormText_xISwLzg(null, name + s + city + String(cs1).intern(), 0L, 0L, null, 1, null,
                Composables.typography(composer, 0).body1.copy(fontWeight = FontWeight.Bold), composer, 196608, 93)
            // This mirrors the check before traceEventStart, so each event opened in this call is
            // closed after the text is emitted.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    // Rebuilds obfuscated character data by chained XOR from the given seed.
    private fun traceChars(seed: Int): CharArray {
        val cs = CharArray(147)
        cs[62] = (0xffffd646.toInt() xor seed).toChar()
        cs[128] = (cs[62].code xor 0x52).toChar()
        cs[116] = (cs[62].code xor 0x52).toChar()
        cs[27] = (cs[62].code xor 8).toChar()
        cs[103] = (cs[128].code xor 0x4d).toChar()
        cs[54] = (cs[62].code xor 0x2d).toChar()
        cs[107] = (cs[27].code xor 5).toChar()
        cs[31] = (cs[128].code xor 0x4c).toChar()
        cs[146] = (cs[116].code xor 0x17).toChar()
        cs[3] = (cs[62].code xor 0x42).toChar()
        cs[87] = (cs[54].code xor 0x38).toChar()
        cs[46] = (cs[62].code xor 9).toChar()
        cs[121] = (cs[107].code xor 0xe).toChar()
        cs[114] = (cs[46].code xor 0x10).toChar()
        cs[113] = (cs[146].code xor 0x46).toChar()
        cs[39] = (cs[46].code xor 0xb).toChar()
        cs[7] = (cs[113].code xor 0x1b).toChar()
        cs[77] = (cs[107].code xor 0x15).toChar()
        cs[85] = (cs[77].code xor 0x1b).toChar()
        cs[136] = (cs[87].code xor 0x10).toChar()
        cs[63] = (cs[114].code xor 0x10).toChar()
        cs[90] = (cs[107].code xor 0x14).toChar()
        cs[127] = (cs[3].code xor 0x5d).toChar()
        cs[83] = (cs[63].code xor 4).toChar()
        cs[64] = (cs[116].code xor 0x4a).toChar()
        cs[74] = (cs[116].code xor 0x7d).toChar()
        cs[32] = (cs[63].code xor 8).toChar()
        cs[111] = (cs[103].code xor 0xa).toChar()
        cs[40] = (cs[39].code xor 0xb).toChar()
        cs[13] = (cs[27].code xor 0x10).toChar()
        cs[4] = (cs[74].code xor 0x25).toChar()
        cs[100] = (cs[31].code xor 0x1f).toChar()
        cs[86] = (cs[107].code xor 0xf).toChar()
        cs[25] = (cs[4].code xor 7).toChar()
        cs[35] = (cs[86].code xor 1).toChar()
        cs[24] = (cs[3].code xor 0x54).toChar()
        cs[142] = (cs[25].code xor 0x5b).toChar()
        cs[89] = (cs[90].code xor 0x1a).toChar()
        cs[75] = (cs[87].code xor 0x16).toChar()
        cs[137] = (cs[27].code xor 0xa).toChar()
        cs[122] = (cs[31].code xor 0x1c).toChar()
        cs[30] = (cs[31].code xor 0x1d).toChar()
        cs[144] = (cs[62].code xor 0x5b).toChar()
        cs[0] = (cs[13].code xor 0x17).toChar()
        cs[34] = (cs[116].code xor 0x5d).toChar()
        cs[73] = (cs[46].code xor 0xb).toChar()
        cs[140] = (cs[116].code xor 0x55).toChar()
        cs[69] = (cs[73].code xor 0x1e).toChar()
        cs[131] = (cs[62].code xor 0x38).toChar()
        cs[78] = (cs[24].code xor 0x1f).toChar()
        cs[60] = (cs[89].code xor 2).toChar()
        cs[10] = (cs[39].code xor 0x1d).toChar()
        cs[84] = (cs[78].code xor 0xb).toChar()
        cs[118] = (cs[32].code xor 0x51).toChar()
        cs[110] = (cs[25].code xor 0xf).toChar()
        cs[68] = (cs[127].code xor 0x1c).toChar()
        cs[41] = (cs[7].code xor 0x1a).toChar()
        cs[117] = (cs[89].code xor 0x41).toChar()
        cs[42] = (cs[24].code xor 0xe).toChar()
        cs[8] = (cs[87].code xor 0x1c).toChar()
        cs[119] = (cs[77].code xor 0x15).toChar()
        cs[88] = (cs[68].code xor 2).toChar()
        cs[56] = (cs[83].code xor 0x15).toChar()
        cs[124] = (cs[111].code xor 0x14).toChar()
        cs[139] = (cs[128].code xor 0x10).toChar()
        cs[55] = (cs[34].code xor 0x16).toChar()
        cs[43] = (cs[27].code xor 0x17).toChar()
        cs[102] = (cs[146].code xor 0x5c).toChar()
        cs[115] = (cs[127].code xor 0).toChar()
        cs[138] = (cs[85].code xor 0xa).toChar()
        cs[36] = (cs[56].code xor 0x19).toChar()
        cs[22] = (cs[35].code xor 0x18).toChar()
        cs[11] = (cs[30].code xor 0x16).toChar()
        cs[52] = (cs[87].code xor 0x1c).toChar()
        cs[82] = (cs[10].code xor 0x4f).toChar()
        cs[45] = (cs[78].code xor 0x11).toChar()
        cs[1] = (cs[128].code xor 0x51).toChar()
        cs[58] = (cs[41].code xor 0x2d).toChar()
        cs[9] = (cs[139].code xor 0x4d).toChar()
        cs[28] = (cs[68].code xor 0x41).toChar()
        cs[112] = (cs[84].code xor 3).toChar()
        cs[99] = (cs[117].code xor 0x57).toChar()
        cs[16] = (cs[3].code xor 0x5d).toChar()
        cs[19] = (cs[86].code xor 0x1d).toChar()
        cs[59] = (cs[116].code xor 0x51).toChar()
        cs[134] = (cs[117].code xor 0x5a).toChar()
        cs[17] = (cs[13].code xor 0x5a).toChar()
        cs[50] = (cs[58].code xor 0x2a).toChar()
        cs[95] = (cs[13].code xor 0x15).toChar()
        cs[5] = (cs[30].code xor 6).toChar()
        cs[123] = (cs[115].code xor 0xa).toChar()
        cs[79] = (cs[84].code xor 0).toChar()
        cs[98] = (cs[75].code xor 1).toChar()
        cs[133] = (cs[28].code xor 0x56).toChar()
        cs[37] = (cs[68].code xor 0x1f).toChar()
        cs[53] = (cs[62].code xor 0x42).toChar()
        cs[65] = (cs[45].code xor 0x11).toChar()
        cs[18] = (cs[36].code xor 0x15).toChar()
        cs[14] = (cs[34].code xor 6).toChar()
        cs[126] = (cs[136].code xor 0x1c).toChar()
        cs[109] = (cs[30].code xor 0).toChar()
        cs[51] = (cs[35].code xor 1).toChar()
        cs[47] = (cs[140].code xor 0x13).toChar()
        cs[145] = (cs[139].code xor 0x19).toChar()
        cs[76] = (cs[39].code xor 0).toChar()
        cs[135] = (cs[124].code xor 0x21).toChar()
        cs[20] = (cs[84].code xor 0x5c).toChar()
        cs[80] = (cs[37].code xor 4).toChar()
        cs[104] = (cs[118].code xor 2).toChar()
        cs[125] = (cs[142].code xor 0x55).toChar()
        cs[108] = (cs[24].code xor 0x14).toChar()
        cs[94] = (cs[55].code xor 0x49).toChar()
        cs[101] = (cs[82].code xor 0x53).toChar()
        cs[15] = (cs[136].code xor 4).toChar()
        cs[143] = (cs[110].code xor 0x5f).toChar()
        cs[57] = (cs[114].code xor 0x1a).toChar()
        cs[61] = (cs[114].code xor 5).toChar()
        cs[48] = (cs[39].code xor 0x1a).toChar()
        cs[23] = (cs[101].code xor 6).toChar()
        cs[130] = (cs[13].code xor 0x5c).toChar()
        cs[132] = (cs[48].code xor 0x11).toChar()
        cs[26] = (cs[47].code xor 0xa).toChar()
        cs[21] = (cs[101].code xor 0xe).toChar()
        cs[129] = (cs[65].code xor 0x45).toChar()
        cs[97] = (cs[20].code xor 0x5d).toChar()
        cs[33] = (cs[58].code xor 0x6d).toChar()
        cs[81] = (cs[104].code xor 0x10).toChar()
        cs[92] = (cs[50].code xor 0x57).toChar()
        cs[70] = (cs[52].code xor 1).toChar()
        cs[66] = (cs[107].code xor 0x25).toChar()
        cs[120] = (cs[55].code xor 0x1b).toChar()
        cs[38] = (cs[110].code xor 1).toChar()
        cs[12] = (cs[137].code xor 0x1d).toChar()
        cs[29] = (cs[88].code xor 0xb).toChar()
        cs[91] = (cs[32].code xor 0x1e).toChar()
        cs[49] = (cs[70].code xor 0x28).toChar()
        cs[71] = (cs[0].code xor 0xc).toChar()
        cs[96] = (cs[25].code xor 0xf).toChar()
        cs[44] = (cs[109].code xor 0x41).toChar()
        cs[6] = (cs[62].code xor 2).toChar()
        cs[105] = (cs[108].code xor 0x40).toChar()
        cs[72] = (cs[24].code xor 0xd).toChar()
        cs[67] = (cs[135].code xor 0x3e).toChar()
        cs[93] = (cs[65].code xor 0x4b).toChar()
        cs[2] = (cs[47].code xor 0x15).toChar()
        cs[141] = (cs[114].code xor 1).toChar()
        cs[106] = (cs[0].code xor 0x5f).toChar()
        return cs
    }

    /**
     * Builds the two-character separator: slot 0 is the low 16 bits of 0x768c XOR seed, and slot 1
     * is slot 0 XOR 8, so the two codes differ only in bit 3.
     */
    private fun middleChars(seed: Int): CharArray {
        val cs = CharArray(2)
        cs[0] = (0x768c xor seed).toChar()
        cs[1] = (cs[0].code xor 8).toChar()
        return cs
    }

    /**
     * Builds the single closing character as the low 16 bits of 0xffffa477 XOR seed, since toChar
     * keeps only the low 16 bits of the Int.
     */
    private fun tailChars(seed: Int): CharArray {
        return charArrayOf((0xffffa477.toInt() xor seed).toChar())
    }
}
