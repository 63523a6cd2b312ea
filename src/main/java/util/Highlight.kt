package util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** This text with each occurrence of [query] (ignoring case) in bold; an empty query marks nothing. */
fun String.highlight(query: String): CharSequence {
    val text = SpannableString(this)
    if (query.isEmpty()) return text
    var start = indexOf(query, ignoreCase = true)
    while (start >= 0) {
        text.setSpan(StyleSpan(Typeface.BOLD), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = indexOf(query, start + query.length, ignoreCase = true)
    }
    return text
}
