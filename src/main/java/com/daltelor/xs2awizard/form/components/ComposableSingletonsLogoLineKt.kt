/*
 * Holds three composable lambdas as fields of a singleton object, so each lambda instance is
 * created once and then reused. The third lambda draws a bold heading whose text is the imprint
 * dialog title string resource, coloured with the current theme's tint colour. It first tests its
 * changed-flags argument against the composer's skipping state, and then either skips its group or
 * draws the text. When Compose tracing is active, the drawing is wrapped in a
 * traceEventStart/traceEventEnd pair, and the trace label is built from a character array at run
 * time.
 */
package com.daltelor.xs2awizard.form.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontWeight
import com.daltelor.xs2awizard.R
import com.daltelor.xs2awizard.components.theme.XS2ATheme
import com.daltelor.xs2awizard.form.components.shared.FormTextKt
import compose.Composables
import compose.Composables.stringResource

object `ComposableSingletons$LogoLineKt` {

  /**
   * Wraps LogoLineLambda1 in a composable lambda instance under a fixed integer key; the key must
   * stay stable so the runtime can match this lambda across recompositions.
   */
  internal var `lambda-1` = composableLambdaInstance(
    -130799731, false, LogoLineLambda1
  )

  /**
   * Same wrapping as lambda-1, but for LogoLineLambda2 and under its own distinct key.
   */
  internal var `lambda-2` = composableLambdaInstance(
    -692756562, false, LogoLineLambda2
  )

  /**
   * The key 302429354 is passed again to traceEventStart below, so a trace event is tied to this
   * lambda; changing one without the other splits them.
   */
  internal var `lambda-3` = composableLambdaInstance(302429354, false) { composer: Composer, i: Int ->
    if (i and 0xb != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        // Assemble the info string passed to the trace event
        val cs = CharArray(114)
        cs[15] = (0x6679 xor 0x6614).toChar()
        cs[86] = (cs[15].code xor 0x51).toChar()
        cs[83] = (cs[86].code xor 0x11).toChar()
        cs[33] = (cs[83].code xor 3).toChar()
        cs[84] = (cs[15].code xor 0x5e).toChar()
        cs[47] = (cs[15].code xor 0).toChar()
        cs[41] = (cs[33].code xor 0x40).toChar()
        cs[54] = (cs[83].code xor 0x48).toChar()
        cs[70] = (cs[41].code xor 0x22).toChar()
        cs[69] = (cs[47].code xor 2).toChar()
        cs[56] = (cs[70].code xor 0x25).toChar()
        cs[9] = (cs[70].code xor 0x2f).toChar()
        cs[34] = (cs[9].code xor 0).toChar()
        cs[67] = (cs[70].code xor 0x23).toChar()
        cs[100] = (cs[33].code xor 0x41).toChar()
        cs[14] = (cs[67].code xor 10).toChar()
        cs[77] = (cs[70].code xor 0x20).toChar()
        cs[99] = (cs[33].code xor 0x62).toChar()
        cs[112] = (cs[100].code xor 0x57).toChar()
        cs[20] = (cs[100].code xor 0x5d).toChar()
        cs[4] = (cs[20].code xor 0x54).toChar()
        cs[22] = (cs[54].code xor 0x12).toChar()
        cs[44] = (cs[47].code xor 0x43).toChar()
        cs[50] = (cs[33].code xor 0x5d).toChar()
        cs[98] = (cs[56].code xor 0x41).toChar()
        cs[57] = (cs[98].code xor 0x46).toChar()
        cs[108] = (cs[84].code xor 0x58).toChar()
        cs[107] = (cs[50].code xor 0x5d).toChar()
        cs[96] = (cs[99].code xor 0x72).toChar()
        cs[113] = (cs[56].code xor 0x40).toChar()
        cs[87] = (cs[107].code xor 0x4f).toChar()
        cs[12] = (cs[69].code xor 0x1c).toChar()
        cs[92] = (cs[87].code xor 0xc).toChar()
        cs[110] = (cs[12].code xor 0x49).toChar()
        cs[72] = (cs[86].code xor 0x52).toChar()
        cs[60] = (cs[12].code xor 0x16).toChar()
        cs[21] = (cs[112].code xor 0x59).toChar()
        cs[102] = (cs[77].code xor 3).toChar()
        cs[93] = (cs[70].code xor 0x23).toChar()
        cs[89] = (cs[96].code xor 0x51).toChar()
        cs[65] = (cs[21].code xor 0x45).toChar()
        cs[49] = (cs[56].code xor 6).toChar()
        cs[73] = (cs[15].code xor 8).toChar()
        cs[61] = (cs[92].code xor 0x19).toChar()
        cs[26] = (cs[77].code xor 0x1e).toChar()
        cs[27] = (cs[70].code xor 0x28).toChar()
        cs[18] = (cs[77].code xor 0x14).toChar()
        cs[51] = (cs[12].code xor 0x12).toChar()
        cs[32] = (cs[33].code xor 0x43).toChar()
        cs[16] = (cs[20].code xor 0x41).toChar()
        cs[105] = (cs[14].code xor 0xb).toChar()
        cs[85] = (cs[73].code xor 0x4b).toChar()
        cs[103] = (cs[93].code xor 0x23).toChar()
        cs[7] = (cs[16].code xor 7).toChar()
        cs[68] = (cs[41].code xor 9).toChar()
        cs[45] = (cs[83].code xor 0x6e).toChar()
        cs[58] = (cs[49].code xor 8).toChar()
        cs[48] = (cs[83].code xor 0x5d).toChar()
        cs[90] = (cs[60].code xor 0xb).toChar()
        cs[76] = (cs[47].code xor 0x43).toChar()
        cs[37] = (cs[99].code xor 0x3c).toChar()
        cs[59] = (cs[18].code xor 0x14).toChar()
        cs[24] = (cs[61].code xor 0xe).toChar()
        cs[17] = (cs[68].code xor 0x49).toChar()
        cs[74] = (cs[100].code xor 0x24).toChar()
        cs[3] = (cs[18].code xor 0x56).toChar()
        cs[36] = (cs[96].code xor 0x53).toChar()
        cs[75] = (cs[49].code xor 0x1b).toChar()
        cs[52] = (cs[14].code xor 7).toChar()
        cs[88] = (cs[89].code xor 1).toChar()
        cs[31] = (cs[86].code xor 0x4e).toChar()
        cs[111] = (cs[17].code xor 0x16).toChar()
        cs[2] = (cs[112].code xor 0x55).toChar()
        cs[71] = (cs[72].code xor 7).toChar()
        cs[62] = (cs[3].code xor 0x41).toChar()
        cs[1] = (cs[62].code xor 0).toChar()
        cs[39] = (cs[71].code xor 7).toChar()
        cs[79] = (cs[52].code xor 0xf).toChar()
        cs[8] = (cs[92].code xor 8).toChar()
        cs[106] = (cs[93].code xor 10).toChar()
        cs[94] = (cs[36].code xor 0x18).toChar()
        cs[104] = (cs[113].code xor 0x40).toChar()
        cs[46] = (cs[106].code xor 10).toChar()
        cs[82] = (cs[103].code xor 0x2d).toChar()
        cs[40] = (cs[51].code xor 4).toChar()
        cs[78] = (cs[31].code xor 0x13).toChar()
        cs[101] = (cs[103].code xor 0x2b).toChar()
        cs[95] = (cs[21].code xor 0x12).toChar()
        cs[5] = (cs[24].code xor 0x13).toChar()
        cs[97] = (cs[52].code xor 0x42).toChar()
        cs[64] = (cs[58].code xor 0x14).toChar()
        cs[80] = (cs[87].code xor 3).toChar()
        cs[42] = (cs[50].code xor 7).toChar()
        cs[55] = (cs[2].code xor 0x3e).toChar()
        cs[23] = (cs[68].code xor 0xe).toChar()
        cs[13] = (cs[26].code xor 6).toChar()
        cs[66] = (cs[52].code xor 0x2e).toChar()
        cs[109] = (cs[42].code xor 0).toChar()
        cs[91] = (cs[64].code xor 10).toChar()
        cs[35] = (cs[55].code xor 0x3c).toChar()
        cs[29] = (cs[36].code xor 0xb).toChar()
        cs[25] = (cs[4].code xor 7).toChar()
        cs[81] = (cs[52].code xor 6).toChar()
        cs[6] = (cs[82].code xor 0xf).toChar()
        cs[10] = (cs[80].code xor 0x11).toChar()
        cs[38] = (cs[58].code xor 8).toChar()
        cs[53] = (cs[68].code xor 0xb).toChar()
        cs[11] = (cs[80].code xor 0x1b).toChar()
        cs[19] = (cs[33].code xor 0x5d).toChar()
        cs[28] = (cs[37].code xor 0x5e).toChar()
        cs[0] = (cs[84].code xor 0x50).toChar()
        cs[63] = (cs[0].code xor 0xd).toChar()
        cs[43] = (cs[54].code xor 0x16).toChar()
        cs[30] = (cs[73].code xor 10).toChar()
        // The 114 characters become the trace info string; intern returns the pooled instance, so
        // repeated traces share one String object.
        traceEventStart(302429354, i, -1, String(cs).intern())
      }
      // Renders the heading through FormText. The second argument is the imprint title resolved
      // through the composer; the null and zero positions are passed as they stand, together with
      // the trailing integer arguments.
      FormTextKt.FormText_xISwLzg(
        null,
        stringResource(R.string.dialog_imprint_title, composer, 0),
        0L,
        0L,
        null,
        0,
        null,
        Composables.typography(composer, 0).subtitle1.copy(
          color = XS2ATheme.getCURRENT(composer, 6).tintColor,
          fontWeight = FontWeight.Bold
        ),
        composer,
        0,
        125
      )
      // Closes the trace event opened above, and only when tracing is in progress, matching the
      // guard on the start call.
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Taken when nothing relevant changed and the composer allows skipping, so the group's
      // earlier output is kept without redrawing the heading.
      composer.skipToGroupEnd()
    }
  }
}
