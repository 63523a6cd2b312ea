/*
 * Turns a React Native array of maps into one string. The regex is compiled once in init, on first
 * use of the object, and extractCapture reuses it for every element. formatArray writes the prefix
 * and a fixed separator. For each map it then writes a string field, an opening char, the captured
 * text, an integer or -1, an optional second integer after a divider, and a closing char. Key
 * names, literals and the regex are all rebuilt from XOR'd char arrays.
 */
package app.bridge

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import java.util.regex.Pattern

/**
 * Formate un tableau de maps React Native en une seule chaîne.
 */
object PayloadFormatter {
  /**
   * Holding the compiled Pattern means extractCapture never recompiles the expression.
   */
  private val capturePattern: Pattern

  /**
   * Runs once when the object is first accessed; an invalid expression would throw here and leave
   * the object unusable.
   */
  init {
    // The 32 chars are filled in dependency order: each line reads only elements assigned above
    // it, so reordering corrupts the expression.
    val cs = CharArray(32)
    cs[18] = (0x79ca xor 0x79ae).toChar()
    cs[7] = (cs[18].code xor 1).toChar()
    cs[10] = (cs[7].code xor 0x39).toChar()
    cs[23] = (cs[10].code xor 0).toChar()
    cs[4] = (cs[23].code xor 0x63).toChar()
    cs[14] = (cs[4].code xor 0).toChar()
    cs[9] = (cs[23].code xor 0x71).toChar()
    cs[1] = (cs[18].code xor 6).toChar()
    cs[8] = (cs[23].code xor 0x3b).toChar()
    cs[27] = (cs[14].code xor 0x63).toChar()
    cs[28] = (cs[9].code xor 3).toChar()
    cs[21] = (cs[27].code xor 0x63).toChar()
    cs[6] = (cs[21].code xor 0x4c).toChar()
    cs[17] = (cs[21].code xor 0x63).toChar()
    cs[3] = (cs[8].code xor 0x4f).toChar()
    cs[12] = (cs[1].code xor 0x49).toChar()
    cs[16] = (cs[27].code xor 3).toChar()
    cs[19] = (cs[28].code xor 5).toChar()
    cs[0] = (cs[7].code xor 0x39).toChar()
    cs[11] = (cs[17].code xor 0x38).toChar()
    cs[5] = (cs[10].code xor 0x66).toChar()
    cs[29] = (cs[27].code xor 0x36).toChar()
    cs[24] = (cs[6].code xor 0x17).toChar()
    cs[15] = (cs[21].code xor 5).toChar()
    cs[13] = (cs[8].code xor 0x4f).toChar()
    cs[22] = (cs[14].code xor 0x43).toChar()
    cs[25] = (cs[22].code xor 0x57).toChar()
    cs[26] = (cs[23].code xor 0x75).toChar()
    cs[30] = (cs[15].code xor 0x49).toChar()
    cs[20] = (cs[5].code xor 0x13).toChar()
    cs[31] = (cs[23].code xor 0x75).toChar()
    cs[2] = (cs[16].code xor 0x77).toChar()
    capturePattern = Pattern.compile(String(cs).intern())
  }

  @JvmStatic
  fun formatArray(prefix: String, array: ReadableArray): String {
    // The prefix is copied verbatim; for an empty array the result is just the prefix plus the
    // separator.
    val sb = StringBuilder(prefix)
    val separator = CharArray(9)
    separator[5] = (0x1c40 xor 0x1c23).toChar()
    separator[3] = (separator[5].code xor 0x17).toChar()
    separator[4] = (separator[3].code xor 0x15).toChar()
    separator[6] = (separator[4].code xor 0xa).toChar()
    separator[1] = (separator[6].code xor 0x4b).toChar()
    separator[0] = (separator[3].code xor 0x58).toChar()
    separator[8] = (separator[0].code xor 0x26).toChar()
    separator[7] = (separator[4].code xor 0x5b).toChar()
    separator[2] = (separator[6].code xor 0x18).toChar()
    sb.append(String(separator).intern())
    for (i in 0 until array.size()) {
      // A null entry is skipped entirely and adds nothing to the output.
      val map = array.getMap(i) ?: continue
      val firstKey = CharArray(10)
      firstKey[5] = (0x21d8 xor 0x21bc).toChar()
      firstKey[3] = (firstKey[5].code xor 0xc).toChar()
      firstKey[6] = (firstKey[3].code xor 0x26).toChar()
      firstKey[1] = (firstKey[6].code xor 0x2b).toChar()
      firstKey[8] = (firstKey[5].code xor 9).toChar()
      firstKey[4] = (firstKey[1].code xor 0xa).toChar()
      firstKey[9] = (firstKey[3].code xor 0xd).toChar()
      firstKey[2] = (firstKey[8].code xor 0x19).toChar()
      firstKey[7] = (firstKey[1].code xor 4).toChar()
      firstKey[0] = (firstKey[7].code xor 0xc).toChar()
      val opening = charArrayOf((0x516d xor 0x512d).toChar())
      // Appends the first field's string, then the single opening char, then the capture, which is
      // "" when no match is found.
      sb.append(map.getString(String(firstKey).intern())).append(String(opening).intern()).append(extractCapture(map))
      val keyChars = CharArray(10)
      keyChars[2] = (0xe99 xor 0xef7).toChar()
      keyChars[5] = (keyChars[2].code xor 0x1b).toChar()
      keyChars[9] = (keyChars[2].code xor 0x1c).toChar()
      keyChars[4] = (keyChars[5].code xor 0x3b).toChar()
      keyChars[6] = (keyChars[9].code xor 0x1f).toChar()
      keyChars[8] = (keyChars[9].code xor 0x17).toChar()
      keyChars[3] = (keyChars[8].code xor 0).toChar()
      keyChars[1] = (keyChars[4].code xor 0x27).toChar()
      keyChars[0] = (keyChars[2].code xor 2).toChar()
      keyChars[7] = (keyChars[6].code xor 0xf).toChar()
      val key = String(keyChars).intern()
      // Falls back to -1 when the key is absent, null or not a number, so a map without it still
      // yields text such as "...-1".
      sb.append(if (map.hasKey(key) && !map.isNull(key) && map.getType(key) == ReadableType.Number)
        map.getInt(key) else -1
      )
      val altKeyChars = CharArray(6)
      altKeyChars[3] = (0xffff910f.toInt() xor 0xffff917a.toInt()).toChar()
      altKeyChars[2] = (altKeyChars[3].code xor 0x19).toChar()
      altKeyChars[5] = (altKeyChars[2].code xor 2).toChar()
      altKeyChars[1] = (altKeyChars[2].code xor 3).toChar()
      altKeyChars[4] = (altKeyChars[1].code xor 2).toChar()
      altKeyChars[0] = (altKeyChars[5].code xor 0xd).toChar()
      val altKey = String(altKeyChars).intern()
      // The second number is written only when present and numeric, preceded by the divider;
      // otherwise the element shows no trace of it.
      if (map.hasKey(altKey) && !map.isNull(altKey) && map.getType(altKey) == ReadableType.Number) {
        val divider = charArrayOf((0x4ad4 xor 0x4aee).toChar())
        sb.append(String(divider).intern()).append(map.getInt(altKey))
      }
      // The closing char ends each element, so consecutive maps stay delimited.
      val closing = charArrayOf((0xffffc35c.toInt() xor 0xffffc356.toInt()).toChar())
      sb.append(String(closing).intern())
    }
    return sb.toString()
  }

  /**
   * Returns "" unless the key holds a non-null string in which the pattern finds a match;
   * otherwise returns group 1 followed by a one-char suffix.
   */
  private fun extractCapture(map: ReadableMap): String {
    val keyChars = CharArray(4)
    keyChars[1] = (0xffffd643.toInt() xor 0xffffd62a.toInt()).toChar()
    keyChars[3] = (keyChars[1].code xor 0xc).toChar()
    keyChars[2] = (keyChars[3].code xor 9).toChar()
    keyChars[0] = (keyChars[1].code xor 0xf).toChar()
    val key = String(keyChars).intern()
    if (map.hasKey(key) && !map.isNull(key)
      && map.getType(key) == ReadableType.String
    ) {
      val payload = map.getString(key)
      // The elvis return covers a null string, so the matcher is never built on null.
      val matcher = capturePattern.matcher(payload ?: return "")
      // find() looks for the first match anywhere in the payload, not a match of the whole string;
      // later matches are ignored.
      if (matcher.find()) {
        val suffix = charArrayOf((0xffffaae0.toInt() xor 0xffffaada.toInt()).toChar())
        return matcher.group(1) + String(suffix).intern()
      }
    }
    return ""
  }
}
