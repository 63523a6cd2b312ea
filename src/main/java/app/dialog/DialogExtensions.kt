/*
 * Builds and shows an AlertDialog from a fragment, taking the title and message from a resource id
 * or a plain string, and adding each button only when its callback is given.
 */
package app.dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import res.StringRes

fun Fragment.showAlertDialog(
    title: String? = null,
    titleRes: Int? = null,
    messageRes: Int? = null,
    message: String? = null,
    positiveRes: Int = StringRes.positiveButton,
    negativeRes: Int = StringRes.negativeButton,
    onPositive: (() -> Unit)? = null,
    onNegative: (() -> Unit)? = null,
    cancelable: Boolean = false,
) {
    val context = requireContext()
    AlertDialog.Builder(context).apply {
        // A resource id takes precedence over the plain text
        (titleRes?.let { context.getString(it) } ?: title)?.let(::setTitle)
        (messageRes?.let { context.getString(it) } ?: message)?.let(::setMessage)

        // A button is added only when its callback is non-null, so passing positiveRes alone adds
        // nothing.
        onPositive?.let { positive ->
            setPositiveButton(context.getString(positiveRes)) { d, i ->
                positive.invoke()
            }
        }
        onNegative?.let { negative ->
            setNegativeButton(context.getString(negativeRes)) { d, i ->
                negative.invoke()
            }
        }

        // With the default of false, back presses and outside taps do not dismiss the dialog.
        setCancelable(cancelable)
    }.create().show()
}
