/*
 * Checks that ParcelableWrapper carries a nested Parcelable through a Parcel. A saved-state
 * subclass with the wrapper's two constructors writes a Bundle and reads it back, and wrapping
 * EMPTY yields no nested state.
 */
package parcel

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelableWrapperTest {
    /** A view's saved state, as the views that extend the wrapper keep theirs. */
    private class SavedState : ParcelableWrapper {
        constructor(superState: Parcelable) : super(superState)
        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader)
    }

    @Test
    fun carriesTheNestedStateThroughAParcel() {
        val parcel = Parcel.obtain()
        SavedState(Bundle().apply { putString("text", "kept") }).writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data, so it is reset to 0 before the state
        // is read back.
        parcel.setDataPosition(0)

        val restored = SavedState(parcel, javaClass.classLoader)

        assertEquals("kept", (restored.parcelable as Bundle).getString("text"))
        // Wrapping ParcelableWrapper.EMPTY gives a null parcelable, not EMPTY itself.
        assertSame(null, SavedState(ParcelableWrapper.EMPTY).parcelable)
        parcel.recycle()
    }
}
