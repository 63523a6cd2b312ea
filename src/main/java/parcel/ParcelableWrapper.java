/*
 * Abstract Parcelable that holds one nested Parcelable, with a shared EMPTY instance that holds
 * none. The public-path constructor rejects null and stores null when given EMPTY. The Parcel
 * constructor reads the nested value back and stores EMPTY when it is null. writeToParcel writes
 * the nested value, or a null marker for an empty wrapper. The shared CREATOR rebuilds only the
 * empty case, returning EMPTY, and throws IllegalStateException for any non-null nested value.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelableWrapper implements Parcelable {
    /**
     * Anonymous subclass that may call the private constructor because it is nested in this class,
     * which leaves its nested value null.
     */
    public static final ParcelableWrapper EMPTY = new ParcelableWrapper() {};

    private final Parcelable parcelable;

    /**
     * Private, so the only instance created this way is EMPTY.
     */
    private ParcelableWrapper() {
        this.parcelable = null;
    }

    protected ParcelableWrapper(final Parcelable parcelable) {
        if (parcelable != null) {
            // The EMPTY marker is stored as null
            this.parcelable = parcelable == EMPTY ? null : parcelable;
        }
        else {
            // Builds the exception message; most slots derive from slots filled earlier, so the
            // assignment order must stay as written.
            char[] cs = new char[27];
            cs[0] = (char)(0x3198 ^ 0x31eb);
            cs[12] = (char)(cs[0] ^ 0x6);
            cs[19] = (char)(cs[0] ^ 0x53);
            cs[22] = (char)(cs[12] ^ 0x55);
            cs[8] = (char)(cs[22] ^ 0x54);
            cs[3] = (char)(cs[19] ^ 0x45);
            cs[5] = (char)(cs[12] ^ 0x26);
            cs[17] = (char)(cs[0] ^ 0x1c);
            cs[7] = (char)(cs[8] ^ 0x15);
            cs[26] = (char)(cs[12] ^ 0x19);
            cs[10] = (char)(cs[5] ^ 0x73);
            cs[13] = (char)(cs[3] ^ 0x16);
            cs[1] = (char)(cs[19] ^ 0x55);
            cs[2] = (char)(cs[7] ^ 0x11);
            cs[9] = (char)(cs[17] ^ 0xa);
            cs[20] = (char)(cs[7] ^ 0x3);
            cs[18] = (char)(cs[12] ^ 0x1);
            cs[21] = (char)(cs[19] ^ 0x45);
            cs[11] = (char)(cs[2] ^ 0x1d);
            cs[25] = (char)(cs[12] ^ 0x19);
            cs[24] = (char)(cs[17] ^ 0x1a);
            cs[6] = (char)(cs[9] ^ 0x11);
            cs[15] = (char)(cs[10] ^ 0x0);
            cs[23] = (char)(cs[8] ^ 0x1a);
            cs[16] = (char)(cs[19] ^ 0x4e);
            cs[14] = (char)(cs[21] ^ 0x11);
            cs[4] = (char)(cs[0] ^ 0x1);
            String s = new String(cs).intern();
            throw new IllegalArgumentException(s);
        }
    }

    protected ParcelableWrapper(final Parcel in, final ClassLoader classLoader) {
        final Parcelable parcelable = in.readParcelable(classLoader);
        // Unlike the other constructor, a missing value is stored as EMPTY rather than null, so
        // getParcelable() may return either null or EMPTY for an empty wrapper, depending on how
        // it was built.
        this.parcelable = parcelable == null ? EMPTY : parcelable;
    }

    public final Parcelable getParcelable() {
        return parcelable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With a null field, writeParcelable writes a null marker that readParcelable later
        // returns as null, and CREATOR maps that to EMPTY.
        dest.writeParcelable(parcelable, flags);
    }

    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new Parcelable.ClassLoaderCreator<ParcelableWrapper>() {

        @Override
        public ParcelableWrapper createFromParcel(final Parcel in) {
            // Passes a null class loader, which Parcel treats as a request to use its default
            // loader.
            return createFromParcel(in, null);
        }

        @Override
        public ParcelableWrapper createFromParcel(final Parcel in, final ClassLoader classLoader) {
            // Consumes exactly one nested Parcelable; a null maps to the shared EMPTY, so an empty
            // wrapper comes back as the same instance.
            if (in.readParcelable(classLoader) == null) {
                return EMPTY;
            }
            else {
                char[] cs = new char[23];
                cs[11] = (char)(0x3fc7 ^ 0x3faa);
                cs[18] = (char)(cs[11] ^ 0x4d);
                cs[22] = (char)(cs[18] ^ 0x4c);
                cs[14] = (char)(cs[11] ^ 0x19);
                cs[16] = (char)(cs[18] ^ 0x42);
                cs[1] = (char)(cs[22] ^ 0x19);
                cs[7] = (char)(cs[16] ^ 0x3);
                cs[0] = (char)(cs[11] ^ 0x1e);
                cs[19] = (char)(cs[7] ^ 0xf);
                cs[10] = (char)(cs[16] ^ 0x42);
                cs[8] = (char)(cs[22] ^ 0x18);
                cs[20] = (char)(cs[16] ^ 0x17);
                cs[21] = (char)(cs[0] ^ 0x1f);
                cs[17] = (char)(cs[19] ^ 0xb);
                cs[9] = (char)(cs[10] ^ 0x45);
                cs[15] = (char)(cs[16] ^ 0x42);
                cs[12] = (char)(cs[7] ^ 0x14);
                cs[13] = (char)(cs[9] ^ 0x16);
                cs[3] = (char)(cs[19] ^ 0xb);
                cs[4] = (char)(cs[7] ^ 0x13);
                cs[5] = (char)(cs[8] ^ 0x27);
                cs[6] = (char)(cs[3] ^ 0x11);
                cs[2] = (char)(cs[8] ^ 0x4);
                String s = new String(cs).intern();
                throw new IllegalStateException(s);
            }
        }

        @Override
        public ParcelableWrapper[] newArray(final int size) {
            // Slots start as null; Parcel fills them when reading arrays.
            return new ParcelableWrapper[size];
        }
    };
}
