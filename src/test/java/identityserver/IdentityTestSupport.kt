package identityserver

import android.app.Dialog
import android.os.Looper
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.time.Duration

/** What the identity flows' tests share: a document, and waiting for the loopback server's answers. */
object IdentityTestSupport {
    fun pdf(pages: Int): ByteArray = PDDocument().use { document ->
        repeat(pages) { document.addPage(PDPage()) }
        ByteArrayOutputStream().also(document::save).toByteArray()
    }

    /**
     * Runs the main looper (its clock too, for the bindings' frames) until [value] gives something,
     * for at most a minute (real sockets on a shared machine); the server answers on other threads.
     */
    fun <T : Any> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "Timed out" }
            Thread.sleep(10)
        }
    }

    fun waitUntil(condition: () -> Boolean) = waitFor { true.takeIf { condition() } }

    /** The dialog that shows now, once one shows. */
    fun dialog(): Dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
}
