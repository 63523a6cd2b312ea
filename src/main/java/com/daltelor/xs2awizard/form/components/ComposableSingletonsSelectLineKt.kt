/*
 * Holds one reusable composable lambda in a singleton object, which draws a filled drop-down arrow
 * icon tinted with the current theme's text colour. The lambda checks its changed-flags argument
 * together with the composer's skipping state; when both allow it, the lambda skips its group and
 * leaves earlier output in place. Otherwise it draws the icon, and while Compose tracing is on it
 * brackets the drawing with traceEventStart and traceEventEnd. The trace label is assembled at run
 * time from a character array before the start event is recorded.
 */
package com.daltelor.xs2awizard.form.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.daltelor.xs2awizard.components.theme.XS2ATheme
import compose.Composables.Icon

object `ComposableSingletons$SelectLineKt` {

  /**
   * Registered under the fixed key 108723858 with a false flag; the same key is repeated in
   * traceEventStart so the trace event matches this lambda.
   */
  internal var `lambda-1` = composableLambdaInstance(
    108723858,
    false
  ) { composer: Composer, i: Int ->
    if (i and 0xb == 2 && composer.skipping) {
      // Leaves the previously emitted group untouched instead of re-emitting the icon.
      composer.skipToGroupEnd()
    } else {
      // The label is only built while a trace is being recorded, so the array work costs nothing
      // when tracing is off.
      if (isTraceInProgress()) {
        // Assemble the info string passed to the trace event
        val cs = CharArray(118)
        cs[84] = (0x7355 xor 0x7334).toChar()
        cs[35] = (cs[84].code xor 0xe).toChar()
        cs[45] = (cs[35].code xor 0x2c).toChar()
        cs[93] = (cs[35].code xor 0x16).toChar()
        cs[33] = (cs[35].code xor 0x41).toChar()
        cs[24] = (cs[45].code xor 0x39).toChar()
        cs[37] = (cs[93].code xor 9).toChar()
        cs[39] = (cs[37].code xor 0x1e).toChar()
        cs[85] = (cs[45].code xor 0x6e).toChar()
        cs[43] = (cs[37].code xor 3).toChar()
        cs[115] = (cs[85].code xor 0x15).toChar()
        cs[106] = (cs[84].code xor 0x15).toChar()
        cs[104] = (cs[43].code xor 0x16).toChar()
        cs[101] = (cs[39].code xor 0x3d).toChar()
        cs[89] = (cs[84].code xor 0).toChar()
        cs[47] = (cs[101].code xor 0x3e).toChar()
        cs[21] = (cs[39].code xor 0xf).toChar()
        cs[65] = (cs[35].code xor 0x4b).toChar()
        cs[32] = (cs[45].code xor 0x2e).toChar()
        cs[73] = (cs[106].code xor 0x1d).toChar()
        cs[11] = (cs[45].code xor 0x3a).toChar()
        cs[77] = (cs[24].code xor 0xe).toChar()
        cs[10] = (cs[65].code xor 0x57).toChar()
        cs[71] = (cs[77].code xor 0).toChar()
        cs[60] = (cs[39].code xor 0xb).toChar()
        cs[53] = (cs[39].code xor 2).toChar()
        cs[105] = (cs[45].code xor 0x20).toChar()
        cs[79] = (cs[21].code xor 0xd).toChar()
        cs[49] = (cs[45].code xor 0x2c).toChar()
        cs[95] = (cs[89].code xor 0xe).toChar()
        cs[15] = (cs[32].code xor 0).toChar()
        cs[52] = (cs[37].code xor 0x12).toChar()
        cs[74] = (cs[52].code xor 12).toChar()
        cs[81] = (cs[89].code xor 12).toChar()
        cs[3] = (cs[43].code xor 0x5d).toChar()
        cs[2] = (cs[104].code xor 8).toChar()
        cs[4] = (cs[53].code xor 0xa).toChar()
        cs[113] = (cs[105].code xor 0x17).toChar()
        cs[57] = (cs[53].code xor 2).toChar()
        cs[87] = (cs[3].code xor 0).toChar()
        cs[23] = (cs[37].code xor 0x19).toChar()
        cs[116] = (cs[84].code xor 0x57).toChar()
        cs[22] = (cs[77].code xor 3).toChar()
        cs[0] = (cs[105].code xor 0).toChar()
        cs[13] = (cs[79].code xor 0x18).toChar()
        cs[100] = (cs[37].code xor 0x58).toChar()
        cs[68] = (cs[39].code xor 2).toChar()
        cs[61] = (cs[23].code xor 0x1d).toChar()
        cs[66] = (cs[74].code xor 0x3d).toChar()
        cs[25] = (cs[2].code xor 12).toChar()
        cs[88] = (cs[3].code xor 0x12).toChar()
        cs[94] = (cs[37].code xor 0x1d).toChar()
        cs[28] = (cs[100].code xor 6).toChar()
        cs[86] = (cs[32].code xor 0x5c).toChar()
        cs[20] = (cs[33].code xor 0x1c).toChar()
        cs[50] = (cs[33].code xor 0x5d).toChar()
        cs[76] = (cs[113].code xor 0x3f).toChar()
        cs[70] = (cs[84].code xor 2).toChar()
        cs[108] = (cs[85].code xor 0x44).toChar()
        cs[14] = (cs[66].code xor 0x36).toChar()
        cs[103] = (cs[76].code xor 0x27).toChar()
        cs[109] = (cs[4].code xor 8).toChar()
        cs[107] = (cs[23].code xor 0x25).toChar()
        cs[92] = (cs[57].code xor 0).toChar()
        cs[18] = (cs[13].code xor 12).toChar()
        cs[55] = (cs[68].code xor 0x3f).toChar()
        cs[6] = (cs[21].code xor 0xf).toChar()
        cs[46] = (cs[52].code xor 0xd).toChar()
        cs[17] = (cs[14].code xor 0x4b).toChar()
        cs[59] = (cs[77].code xor 0x18).toChar()
        cs[48] = (cs[43].code xor 3).toChar()
        cs[111] = (cs[49].code xor 0x41).toChar()
        cs[62] = (cs[47].code xor 2).toChar()
        cs[40] = (cs[94].code xor 8).toChar()
        cs[75] = (cs[103].code xor 9).toChar()
        cs[7] = (cs[109].code xor 0x1a).toChar()
        cs[38] = (cs[81].code xor 2).toChar()
        cs[67] = (cs[3].code xor 0x4b).toChar()
        cs[96] = (cs[35].code xor 0x1a).toChar()
        cs[31] = (cs[37].code xor 2).toChar()
        cs[27] = (cs[92].code xor 10).toChar()
        cs[114] = (cs[48].code xor 0x4a).toChar()
        cs[58] = (cs[100].code xor 0x4f).toChar()
        cs[34] = (cs[94].code xor 0xe).toChar()
        cs[54] = (cs[79].code xor 9).toChar()
        cs[8] = (cs[59].code xor 9).toChar()
        cs[72] = (cs[21].code xor 0x2d).toChar()
        cs[82] = (cs[116].code xor 0x54).toChar()
        cs[69] = (cs[106].code xor 0x11).toChar()
        cs[26] = (cs[87].code xor 0x5c).toChar()
        cs[29] = (cs[57].code xor 8).toChar()
        cs[1] = (cs[92].code xor 1).toChar()
        cs[117] = (cs[74].code xor 0x47).toChar()
        cs[91] = (cs[100].code xor 0x47).toChar()
        cs[80] = (cs[28].code xor 0x4f).toChar()
        cs[12] = (cs[73].code xor 0x1a).toChar()
        cs[63] = (cs[21].code xor 0xf).toChar()
        cs[98] = (cs[76].code xor 0x75).toChar()
        cs[64] = (cs[94].code xor 0x1e).toChar()
        cs[99] = (cs[33].code xor 0xe).toChar()
        cs[16] = (cs[8].code xor 0x16).toChar()
        cs[112] = (cs[95].code xor 4).toChar()
        cs[9] = (cs[20].code xor 0x51).toChar()
        cs[19] = (cs[91].code xor 0x1c).toChar()
        cs[110] = (cs[11].code xor 0x1c).toChar()
        cs[78] = (cs[63].code xor 0x40).toChar()
        cs[44] = (cs[6].code xor 0x40).toChar()
        cs[30] = (cs[64].code xor 0x1c).toChar()
        cs[97] = (cs[4].code xor 0x15).toChar()
        cs[102] = (cs[48].code xor 0x15).toChar()
        cs[41] = (cs[17].code xor 0x40).toChar()
        cs[5] = (cs[30].code xor 6).toChar()
        cs[51] = (cs[69].code xor 4).toChar()
        cs[42] = (cs[30].code xor 0x1b).toChar()
        cs[56] = (cs[4].code xor 0xf).toChar()
        cs[83] = (cs[104].code xor 1).toChar()
        cs[90] = (cs[103].code xor 2).toChar()
        cs[36] = (cs[38].code xor 2).toChar()
        // Joins the characters into the trace info string and interns it, then opens the event
        // with the lambda's key, the incoming flags and -1.
        traceEventStart(108723858, i, -1, String(cs).intern())
      }
      // Draws Icons.Filled.ArrowDropDown through the project's Icon wrapper. The two null
      // arguments are passed unchanged, and the tint is the theme textColor's value converted to
      // Long; the trailing 48 and 4 go in as integer arguments.
      Icon(
        Icons.Filled.ArrowDropDown,
        null,
        null,
        XS2ATheme.getCURRENT(composer, 6).textColor.value.toLong(),
        composer,
        48,
        4
      )
      // Ends the trace event begun above, under the same isTraceInProgress guard.
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
