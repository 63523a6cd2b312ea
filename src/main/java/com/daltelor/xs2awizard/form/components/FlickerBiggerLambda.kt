/*
 * Draws one tinted icon as the body of a row-scoped content lambda that receives a RowScope, the
 * current Composer and an Int of change bits. invoke first decides whether to compose or skip.
 * When it composes, it may open a trace section, then emits an Image built from the
 * ic_flicker_bigger drawable and the flicker_bigger string, then closes the section. decodeChars
 * builds the trace section name and is called only from the tracing branch, so it does no work
 * while no trace is recording.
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
 * Declaring this as an object that implements Function3 lets one shared instance be passed
 * wherever a (RowScope, Composer, Int) -> Unit content lambda is expected.
 */
internal object FlickerBiggerLambda : Function3<RowScope, Composer, Int, Unit> {
  /**
   * As a worked case of the mask on p3: p3 = 16 masks to 16, so the branch depends only on
   * p2.skipping. p3 = 17 masks to 17, which differs from 16, so the Image is emitted even while
   * the composer is skipping.
   */
  override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
    // Only skipped when nothing changed and the composer allows skipping
    if ((p3 and 81) != 16 || !p2.skipping) {
      // The trace name is decoded only inside this check, so the decode work is skipped whenever
      // isTraceInProgress() is false.
      if (isTraceInProgress()) {
        // The key is rebuilt from constant arithmetic on every traced call, and the char array
        // decodeChars returns is wrapped whole into the section name.
        val traceInfo: String = String(decodeChars(1082478135 - 988039149 - 81))
        // traceEventStart takes a group key, two dirty-flag words and a name; p3 is forwarded as
        // the first word and -1 fills the second. intern() returns the pooled instance of the
        // name, so repeated traced compositions pass the same String object.
        traceEventStart(-162776612, p3, -1, traceInfo.intern())
      }

      // painterResource and stringResource both read through p2, and the theme lookup uses the
      // same composer. ColorFilter.tint repaints the drawable in the theme's onTintColor, so the
      // icon's colour follows the current theme rather than the drawable's own colours. The
      // trailing 8 and 60 go unchanged to Composables.Image.
      Composables.Image(Composables.painterResource(R.drawable.ic_flicker_bigger, p2, 0), Composables.stringResource(R.string.flicker_bigger, p2, 0), null, null, null, 0.0F, ColorFilter.tint(XS2ATheme.Companion.getCURRENT(p2, 6).onTintColor), p2, 8, 60)
      // Tracing is queried again, so traceEventEnd() runs here only if it is still on at this point.
      if (isTraceInProgress()) {
        // This call must stay paired with traceEventStart around the Image call, so that the
        // icon's composition is recorded inside this section.
        traceEventEnd()
      }
    } else {
      // This is the skipping path. Nothing is drawn, and skipToGroupEnd() is the only call on p2.
      p2.skipToGroupEnd()
    }
  }

  // Rebuilds an encoded string, each character derived from the key or an earlier one
  private fun decodeChars(key: Int): CharArray {
    val chars: CharArray = CharArray(121)
    // This is the only line that reads key. Because 1430 fits in 16 bits and toChar keeps only the
    // low 16 bits, the high bits of key have no effect on any character.
    chars[46] = (key xor 1430).toChar()
    // From here on, each line xors an entry that an earlier line has already filled with a small
    // constant. Entry 53 therefore depends on entry 46, and through it on key.
    chars[53] = (chars[46].code xor 3).toChar()
    chars[71] = (chars[53].code xor 9).toChar()
    chars[8] = (chars[46].code xor 10).toChar()
    chars[57] = (chars[46].code xor 1).toChar()
    chars[25] = (chars[8].code xor 4).toChar()
    chars[4] = (chars[57].code xor 8).toChar()
    // Xor with 0 copies the value, so entries 14 and 71 always hold the same char.
    chars[14] = (chars[71].code xor 0).toChar()
    chars[3] = (chars[8].code xor 75).toChar()
    chars[88] = (chars[53].code xor 66).toChar()
    chars[107] = (chars[25].code xor 4).toChar()
    chars[80] = (chars[71].code xor 9).toChar()
    chars[76] = (chars[80].code xor 9).toChar()
    chars[24] = (chars[107].code xor 31).toChar()
    chars[22] = (chars[53].code xor 27).toChar()
    chars[97] = (chars[71].code xor 16).toChar()
    chars[48] = (chars[22].code xor 7).toChar()
    chars[111] = (chars[76].code xor 11).toChar()
    chars[77] = (chars[8].code xor 46).toChar()
    chars[118] = (chars[53].code xor 94).toChar()
    chars[16] = (chars[57].code xor 29).toChar()
    chars[60] = (chars[77].code xor 46).toChar()
    chars[92] = (chars[53].code xor 3).toChar()
    chars[42] = (chars[25].code xor 21).toChar()
    chars[86] = (chars[22].code xor 90).toChar()
    chars[120] = (chars[107].code xor 76).toChar()
    chars[94] = (chars[107].code xor 28).toChar()
    chars[87] = (chars[77].code xor 121).toChar()
    chars[26] = (chars[87].code xor 64).toChar()
    chars[6] = (chars[80].code xor 2).toChar()
    chars[7] = (chars[77].code xor 63).toChar()
    chars[89] = (chars[26].code xor 78).toChar()
    chars[99] = (chars[22].code xor 73).toChar()
    chars[117] = (chars[25].code xor 80).toChar()
    chars[44] = (chars[48].code xor 94).toChar()
    chars[61] = (chars[60].code xor 17).toChar()
    chars[96] = (chars[26].code xor 29).toChar()
    chars[90] = (chars[42].code xor 21).toChar()
    chars[54] = (chars[86].code xor 72).toChar()
    chars[35] = (chars[60].code xor 10).toChar()
    chars[41] = (chars[26].code xor 28).toChar()
    chars[2] = (chars[24].code xor 23).toChar()
    chars[18] = (chars[7].code xor 12).toChar()
    chars[110] = (chars[42].code xor 29).toChar()
    chars[85] = (chars[60].code xor 4).toChar()
    chars[83] = (chars[16].code xor 17).toChar()
    chars[23] = (chars[88].code xor 71).toChar()
    chars[74] = (chars[54].code xor 12).toChar()
    chars[113] = (chars[35].code xor 65).toChar()
    chars[5] = (chars[99].code xor 87).toChar()
    chars[115] = (chars[76].code xor 17).toChar()
    chars[102] = (chars[107].code xor 35).toChar()
    chars[58] = (chars[16].code xor 20).toChar()
    chars[63] = (chars[120].code xor 71).toChar()
    chars[30] = (chars[41].code xor 1).toChar()
    chars[59] = (chars[85].code xor 13).toChar()
    chars[95] = (chars[113].code xor 67).toChar()
    chars[32] = (chars[111].code xor 3).toChar()
    chars[55] = (chars[107].code xor 54).toChar()
    chars[29] = (chars[95].code xor 11).toChar()
    chars[101] = (chars[102].code xor 110).toChar()
    chars[28] = (chars[117].code xor 31).toChar()
    chars[112] = (chars[63].code xor 11).toChar()
    chars[34] = (chars[99].code xor 93).toChar()
    chars[45] = (chars[57].code xor 45).toChar()
    chars[20] = (chars[34].code xor 81).toChar()
    chars[65] = (chars[95].code xor 73).toChar()
    chars[52] = (chars[22].code xor 21).toChar()
    chars[10] = (chars[57].code xor 29).toChar()
    chars[114] = (chars[52].code xor 9).toChar()
    chars[75] = (chars[34].code xor 13).toChar()
    chars[103] = (chars[3].code xor 66).toChar()
    chars[0] = (chars[83].code xor 1).toChar()
    chars[38] = (chars[0].code xor 12).toChar()
    chars[33] = (chars[44].code xor 0).toChar()
    chars[17] = (chars[53].code xor 66).toChar()
    chars[68] = (chars[115].code xor 29).toChar()
    chars[106] = (chars[113].code xor 69).toChar()
    chars[119] = (chars[90].code xor 89).toChar()
    chars[82] = (chars[6].code xor 3).toChar()
    chars[51] = (chars[16].code xor 18).toChar()
    chars[19] = (chars[89].code xor 79).toChar()
    chars[47] = (chars[96].code xor 2).toChar()
    chars[64] = (chars[18].code xor 11).toChar()
    chars[37] = (chars[51].code xor 17).toChar()
    chars[62] = (chars[63].code xor 1).toChar()
    chars[69] = (chars[76].code xor 6).toChar()
    chars[72] = (chars[83].code xor 16).toChar()
    chars[81] = (chars[97].code xor 20).toChar()
    chars[40] = (chars[51].code xor 4).toChar()
    chars[98] = (chars[34].code xor 16).toChar()
    chars[15] = (chars[38].code xor 2).toChar()
    chars[21] = (chars[57].code xor 15).toChar()
    chars[12] = (chars[111].code xor 29).toChar()
    chars[79] = (chars[38].code xor 65).toChar()
    chars[43] = (chars[112].code xor 22).toChar()
    chars[73] = (chars[72].code xor 62).toChar()
    chars[49] = (chars[59].code xor 3).toChar()
    chars[27] = (chars[90].code xor 5).toChar()
    chars[36] = (chars[111].code xor 3).toChar()
    chars[104] = (chars[0].code xor 10).toChar()
    chars[84] = (chars[117].code xor 85).toChar()
    chars[13] = (chars[55].code xor 39).toChar()
    chars[70] = (chars[61].code xor 31).toChar()
    chars[78] = (chars[49].code xor 27).toChar()
    chars[39] = (chars[43].code xor 29).toChar()
    chars[93] = (chars[69].code xor 13).toChar()
    chars[108] = (chars[63].code xor 28).toChar()
    chars[1] = (chars[64].code xor 28).toChar()
    chars[67] = (chars[3].code xor 66).toChar()
    chars[109] = (chars[93].code xor 34).toChar()
    chars[105] = (chars[5].code xor 10).toChar()
    chars[31] = (chars[17].code xor 92).toChar()
    chars[91] = (chars[68].code xor 7).toChar()
    chars[66] = (chars[77].code xor 13).toChar()
    chars[9] = (chars[53].code xor 15).toChar()
    chars[50] = (chars[78].code xor 7).toChar()
    chars[100] = (chars[50].code xor 83).toChar()
    chars[56] = (chars[19].code xor 26).toChar()
    chars[116] = (chars[105].code xor 89).toChar()
    chars[11] = (chars[83].code xor 27).toChar()
    // The array is returned as built, and the caller turns all 121 chars into the name.
    return chars
  }
}
