/*
 * Renders one auto-complete entry line made of the entry's bankCode, a two-character separator,
 * its bic and one closing character, drawn through FormTextKt.FormText_xISwLzg with the body2
 * style from Composables.typography. The class is a two-argument function object over a Composer
 * and a change mask, so it can be passed wherever a (Composer, Int) -> Unit content lambda is
 * expected. Its only state is the entry object given to the constructor. On each invoke it either
 * skips its whole group, or it opens an optional trace event, emits the text and closes that
 * event. Nothing is cached between calls, so the trace name and the separator characters are
 * rebuilt every time the body runs.
 */
package com.daltelor.xs2awizard.form.components.textLine

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.daltelor.xs2awizard.form.components.shared.FormTextKt
import compose.Composables
import kotlin.jvm.internal.Lambda

/**
 * Holds the entry whose fields are read on every invoke that is not skipped; the arity 2 passed to
 * Lambda matches the two parameters of (Composer, Int) -> Unit.
 */
internal class AutoCompleteBankCodeContent(
    private val bankObject: AutoCompleteEntryBankObject,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * The Compose runtime calls this with the current composer and the change mask; the result is
     * the text emitted into the composer, and nothing is returned.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Worked masks: changed = 2 gives 2 and 0xb = 2, and changed = 6 gives 6 and 0xb = 2, so
        // both skip when composer.skipping is true; changed = 3 gives 3 and changed = 1 gives 1,
        // so both run the body. On the skip path the earlier output stays and bankObject is not
        // read at all.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The trace name is built only while a trace is being recorded, so in normal runs
            // neither the 147-slot array nor its String is created.
            if (isTraceInProgress()) {
                // Obfuscated character data rebuilt by chained XOR.
                val cs = CharArray(147)
                cs[79] = (0xfffff15c.toInt() xor 0xfffff132.toInt()).toChar()
                cs[92] = (cs[79].code xor 0x50).toChar()
                cs[35] = (cs[92].code xor 0x51).toChar()
                cs[83] = (cs[92].code xor 0x5f).toChar()
                cs[94] = (cs[83].code xor 0x5d).toChar()
                cs[75] = (cs[92].code xor 0x51).toChar()
                cs[40] = (cs[79].code xor 0xb).toChar()
                cs[21] = (cs[79].code xor 0xf).toChar()
                cs[98] = (cs[79].code xor 0).toChar()
                cs[20] = (cs[79].code xor 0x5c).toChar()
                cs[86] = (cs[94].code xor 0x52).toChar()
                cs[134] = (cs[86].code xor 0x1a).toChar()
                cs[74] = (cs[75].code xor 0x2c).toChar()
                cs[84] = (cs[134].code xor 0x1a).toChar()
                cs[9] = (cs[79].code xor 0xd).toChar()
                cs[58] = (cs[40].code xor 0x26).toChar()
                cs[108] = (cs[75].code xor 1).toChar()
                cs[69] = (cs[58].code xor 0x33).toChar()
                cs[22] = (cs[86].code xor 0x19).toChar()
                cs[133] = (cs[98].code xor 0x16).toChar()
                cs[126] = (cs[133].code xor 0xd).toChar()
                cs[44] = (cs[74].code xor 0x6d).toChar()
                cs[112] = (cs[40].code xor 8).toChar()
                cs[82] = (cs[112].code xor 0x51).toChar()
                cs[135] = (cs[112].code xor 0x21).toChar()
                cs[77] = (cs[135].code xor 0x38).toChar()
                cs[66] = (cs[84].code xor 0x2a).toChar()
                cs[137] = (cs[66].code xor 0x2a).toChar()
                cs[76] = (cs[108].code xor 0).toChar()
                cs[41] = (cs[75].code xor 1).toChar()
                cs[2] = (cs[112].code xor 0).toChar()
                cs[47] = (cs[40].code xor 0x1d).toChar()
                cs[17] = (cs[84].code xor 0x40).toChar()
                cs[34] = (cs[76].code xor 0xd).toChar()
                cs[10] = (cs[69].code xor 3).toChar()
                cs[32] = (cs[40].code xor 8).toChar()
                cs[91] = (cs[58].code xor 0x30).toChar()
                cs[109] = (cs[108].code xor 1).toChar()
                cs[102] = (cs[91].code xor 6).toChar()
                cs[38] = (cs[76].code xor 1).toChar()
                cs[146] = (cs[21].code xor 0x48).toChar()
                cs[105] = (cs[134].code xor 0x5a).toChar()
                cs[88] = (cs[84].code xor 3).toChar()
                cs[59] = (cs[58].code xor 0x2c).toChar()
                cs[123] = (cs[41].code xor 0x17).toChar()
                cs[43] = (cs[146].code xor 0x5a).toChar()
                cs[52] = (cs[94].code xor 0x59).toChar()
                cs[50] = (cs[133].code xor 0x11).toChar()
                cs[100] = (cs[91].code xor 0x1e).toChar()
                cs[122] = (cs[88].code xor 3).toChar()
                cs[51] = (cs[102].code xor 0x1b).toChar()
                cs[99] = (cs[9].code xor 0x1a).toChar()
                cs[118] = (cs[77].code xor 0x48).toChar()
                cs[140] = (cs[58].code xor 0x28).toChar()
                cs[56] = (cs[50].code xor 0x1d).toChar()
                cs[110] = (cs[99].code xor 0x17).toChar()
                cs[120] = (cs[86].code xor 0).toChar()
                cs[142] = (cs[83].code xor 0x5b).toChar()
                cs[5] = (cs[41].code xor 7).toChar()
                cs[42] = (cs[43].code xor 7).toChar()
                cs[80] = (cs[51].code xor 0x1a).toChar()
                cs[144] = (cs[2].code xor 0x55).toChar()
                cs[136] = (cs[21].code xor 8).toChar()
                cs[73] = (cs[146].code xor 0x47).toChar()
                cs[53] = (cs[47].code xor 0x56).toChar()
                cs[55] = (cs[79].code xor 0x1b).toChar()
                cs[19] = (cs[99].code xor 0xa).toChar()
                cs[114] = (cs[133].code xor 0xd).toChar()
                cs[131] = (cs[59].code xor 0x3b).toChar()
                cs[30] = (cs[51].code xor 1).toChar()
                cs[12] = (cs[98].code xor 0x1d).toChar()
                cs[72] = (cs[140].code xor 0x1c).toChar()
                cs[93] = (cs[112].code xor 0x43).toChar()
                cs[29] = (cs[100].code xor 0xb).toChar()
                cs[1] = (cs[123].code xor 0x16).toChar()
                cs[0] = (cs[123].code xor 0x1a).toChar()
                cs[104] = (cs[42].code xor 0x4a).toChar()
                cs[26] = (cs[144].code xor 0x4a).toChar()
                cs[121] = (cs[22].code xor 0x18).toChar()
                cs[62] = (cs[92].code xor 0x52).toChar()
                cs[87] = (cs[122].code xor 0x17).toChar()
                cs[27] = (cs[122].code xor 0xa).toChar()
                cs[65] = (cs[12].code xor 0x16).toChar()
                cs[36] = (cs[126].code xor 0x18).toChar()
                cs[64] = (cs[75].code xor 0x1b).toChar()
                cs[8] = (cs[98].code xor 0xb).toChar()
                cs[107] = (cs[38].code xor 0xe).toChar()
                cs[101] = (cs[8].code xor 0xa).toChar()
                cs[23] = (cs[20].code xor 0x5b).toChar()
                cs[28] = (cs[1].code xor 0x41).toChar()
                cs[117] = (cs[83].code xor 0x4f).toChar()
                cs[16] = (cs[9].code xor 0x10).toChar()
                cs[49] = (cs[65].code xor 0x29).toChar()
                cs[57] = (cs[123].code xor 0x16).toChar()
                cs[124] = (cs[137].code xor 3).toChar()
                cs[132] = (cs[73].code xor 0xb).toChar()
                cs[139] = (cs[112].code xor 0x43).toChar()
                cs[7] = (cs[69].code xor 4).toChar()
                cs[6] = (cs[72].code xor 0x19).toChar()
                cs[138] = (cs[8].code xor 0).toChar()
                cs[14] = (cs[72].code xor 0x12).toChar()
                cs[24] = (cs[122].code xor 0x14).toChar()
                cs[18] = (cs[107].code xor 0x19).toChar()
                cs[103] = (cs[40].code xor 0x16).toChar()
                cs[143] = (cs[99].code xor 0x48).toChar()
                cs[96] = (cs[42].code xor 0x1a).toChar()
                cs[106] = (cs[86].code xor 0x52).toChar()
                cs[4] = (cs[18].code xor 0x1e).toChar()
                cs[85] = (cs[47].code xor 0x17).toChar()
                cs[115] = (cs[52].code xor 0x16).toChar()
                cs[39] = (cs[102].code xor 0x1b).toChar()
                cs[113] = (cs[27].code xor 0xb).toChar()
                cs[31] = (cs[36].code xor 0x1f).toChar()
                cs[128] = (cs[143].code xor 0xf).toChar()
                cs[125] = (cs[93].code xor 0x41).toChar()
                cs[90] = (cs[49].code xor 0x39).toChar()
                cs[78] = (cs[91].code xor 0x16).toChar()
                cs[54] = (cs[5].code xor 0x28).toChar()
                cs[46] = (cs[120].code xor 0xb).toChar()
                cs[81] = (cs[32].code xor 0x43).toChar()
                cs[141] = (cs[8].code xor 0x11).toChar()
                cs[60] = (cs[114].code xor 0x18).toChar()
                cs[3] = (cs[120].code xor 0x40).toChar()
                cs[67] = (cs[131].code xor 0x26).toChar()
                cs[13] = (cs[131].code xor 0x20).toChar()
                cs[45] = (cs[20].code xor 0x46).toChar()
                cs[119] = (cs[143].code xor 0x50).toChar()
                cs[11] = (cs[14].code xor 0x1c).toChar()
                cs[145] = (cs[5].code xor 0x5e).toChar()
                cs[70] = (cs[30].code xor 0xb).toChar()
                cs[89] = (cs[107].code xor 0xe).toChar()
                cs[61] = (cs[36].code xor 0x1d).toChar()
                cs[116] = (cs[43].code xor 0x4d).toChar()
                cs[129] = (cs[100].code xor 0x4d).toChar()
                cs[130] = (cs[78].code xor 0x4d).toChar()
                cs[63] = (cs[120].code xor 0xb).toChar()
                cs[48] = (cs[74].code xor 0x37).toChar()
                cs[15] = (cs[94].code xor 0x51).toChar()
                cs[127] = (cs[96].code xor 0x1d).toChar()
                cs[95] = (cs[113].code xor 0xe).toChar()
                cs[37] = (cs[92].code xor 0x4e).toChar()
                cs[97] = (cs[106].code xor 0x53).toChar()
                cs[25] = (cs[93].code xor 0x4f).toChar()
                cs[68] = (cs[57].code xor 0).toChar()
                cs[71] = (cs[10].code xor 0x1c).toChar()
                cs[33] = (cs[129].code xor 0xe).toChar()
                cs[111] = (cs[0].code xor 0x1a).toChar()
                // The fixed key, the change mask, -1 and the built name go to traceEventStart.
                // intern() returns the pooled instance, so equal names built on separate calls
                // share one String object.
                traceEventStart(1813270507, changed, -1, String(cs).intern())
            }
            // Both fields are read once into locals, so each is read a single time per invoke
            // before the text is joined.
            val bankCode = bankObject.bankCode
            val bic = bankObject.bic
            // The separator has two characters: slot 0 comes from two constants and slot 1 is slot
            // 0 XOR 0x7b, so slot 0 must be filled first.
            val cs = CharArray(2)
            cs[0] = (0x2073 xor 0x2053).toChar()
            cs[1] = (cs[0].code xor 0x7b).toChar()
            val s = String(cs).intern()
            // The closing character is a one-element array so that it goes through the same
            // String(...).intern() path as the separator.
            val cs1 = charArrayOf((0x4f8a xor 0x4fd7).toChar())
            // The text order is bankCode, separator, bic, closing character. For example, a
            // bankCode of 8 characters and a bic of 11 gives 8 + 2 + 11 + 1 = 22 characters. The
            // style is body2 from the typography read with this composer at this point in
            // composition; the other arguments are passed as fixed values on every call.
            FormTextKt.FormText_xISwLzg(null, bankCode + s + bic + String(cs1).intern(), 0L, 0L, null, 1, null,
                Composables.typography(composer, 0).body2, composer, 196608, 93)
            // This repeats the check made before traceEventStart, so an end event is emitted on
            // the path that opened one. The skip branch opens no event and closes none.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
