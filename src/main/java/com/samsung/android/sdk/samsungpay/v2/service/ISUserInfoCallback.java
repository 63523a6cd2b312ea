/*
 * Defines a binder callback with two notifications: one carries an optional Bundle when a
 * user-info request starts, and one carries an int code plus an optional Bundle when a result
 * arrives. A caller turns an IBinder into the interface with Stub.asInterface, which returns the
 * local Stub when the binder lives in this process and otherwise wraps it in a Proxy. Proxy writes
 * an interface token, the arguments and a presence flag for each Bundle into a Parcel, then sends
 * it with transaction code 1 or 2. Stub.onTransact checks the token, reads the same layout back in
 * the same order and calls the matching abstract method. Each descriptor or token string is built
 * at run time by a private helper from a constant int seed. A process-wide fallback implementation
 * can be set once and is used when a transact call returns false.
 */
package com.samsung.android.sdk.samsungpay.v2.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Both methods throw RemoteException because a Proxy implementation forwards them across
 * processes, where the transaction or the remote side may fail.
 */
public interface ISUserInfoCallback extends IInterface {

    /**
     * Receiving side of the callback: a subclass implements the two callback methods, and this
     * base class turns incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements ISUserInfoCallback {

        /**
         * These codes must match the values Proxy passes to transact (1 for initiated, 2 for
         * received), because onTransact dispatches on them.
         */
        static final int TRANSACTION_onGetUserInfoInitiated = 1;
        static final int TRANSACTION_onReceived = 2;
        private static final String DESCRIPTOR = "com.samsung.android.sdk.samsungpay.v2.service.ISUserInfoCallback";

        /**
         * Registers this object under its descriptor with attachInterface, so queryLocalInterface
         * on the same binder finds it in-process and asInterface can skip creating a Proxy.
         */
        public Stub() {
            // In Java, subtraction binds tighter than ^, so the seed is (-54 - 1300422063) XOR the
            // hex constant, not -54 minus an XOR result.
            char[] cs = decodeConstructorDescriptor(-54 - 1300422063 ^ 0xfa85443c);
            // intern() returns the canonical String instance, so repeated constructions share one
            // object for equal text.
            String ss = new String(cs).intern();
            attachInterface(this, ss);
        }

        /**
         * A null binder gives a null result. Otherwise the result is the local object when the
         * binder was created in this process with a matching descriptor, or else a new Proxy.
         */
        public static ISUserInfoCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The same precedence applies as in the constructor: the subtraction is done first,
            // then the XOR.
            char[] cs = decodeAsInterfaceDescriptor(110 - 923698251 ^ 0xafa42e91);
            String ss = new String(cs).intern();
            // This returns null for a binder from another process, or when the local object
            // attached a different descriptor string.
            IInterface iInterface = iBinder.queryLocalInterface(ss);
            // The cast is needed because queryLocalInterface returns a plain IInterface;
            // instanceof is already false for null.
            if (iInterface != null && iInterface instanceof ISUserInfoCallback) {
                return (ISUserInfoCallback) iInterface;
            }
            // A fresh Proxy is created on each call, so two calls with the same remote binder
            // yield distinct objects.
            return new Proxy(iBinder);
        }

        /**
         * This returns whatever setDefaultImpl stored, or null if nothing was set. Proxy methods
         * consult it only after transact returns false.
         */
        public static ISUserInfoCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Fills a 64-char array from one int seed. One slot is set from the seed, and each later
         * statement XORs an already written slot with a constant, so the statements must stay in
         * this order. Changing the seed, a constant or the order changes the resulting text, and
         * then the descriptor no longer matches what the other side expects.
         */
        private static char[] decodeConstructorDescriptor(int n) {
            char[] cArray = new char[64];
            // The (char) cast keeps only the low 16 bits of the int, so only the seed's low 16
            // bits affect the result.
            cArray[26] = (char) (0x664a ^ n);
            cArray[13] = (char) (cArray[26] ^ 3);
            cArray[23] = (char) (cArray[26] ^ 0x43);
            cArray[3] = (char) (cArray[26] ^ 0x43);
            cArray[47] = (char) (cArray[13] ^ 0x3D);
            cArray[20] = (char) (cArray[47] ^ 0x20);
            cArray[45] = (char) (cArray[47] ^ 0x7D);
            cArray[59] = (char) (cArray[20] ^ 0x1F);
            cArray[28] = (char) (cArray[20] ^ 6);
            cArray[41] = (char) (cArray[59] ^ 0x1A);
            cArray[63] = (char) (cArray[47] ^ 0x38);
            cArray[62] = (char) (cArray[20] ^ 0x10);
            cArray[4] = (char) (cArray[63] ^ 0x18);
            cArray[7] = (char) (cArray[3] ^ 0x5D);
            cArray[22] = (char) (cArray[59] ^ 7);
            cArray[1] = (char) (cArray[20] ^ 0x1C);
            cArray[58] = (char) (cArray[28] ^ 0x19);
            cArray[18] = (char) (cArray[41] ^ 0x12);
            cArray[9] = (char) (cArray[63] ^ 5);
            cArray[39] = (char) (cArray[28] ^ 0x10);
            cArray[30] = (char) (cArray[1] ^ 8);
            cArray[54] = (char) (cArray[13] ^ 8);
            cArray[24] = (char) (cArray[58] ^ 0x1F);
            cArray[50] = (char) (cArray[26] ^ 8);
            cArray[49] = (char) (cArray[9] ^ 0x1D);
            cArray[37] = (char) (cArray[54] ^ 0x48);
            cArray[53] = (char) (cArray[23] ^ 0x40);
            cArray[52] = (char) (cArray[26] ^ 0x24);
            cArray[56] = (char) (cArray[7] ^ 0x30);
            cArray[31] = (char) (cArray[22] ^ 0x1B);
            cArray[2] = (char) (cArray[3] ^ 0x43);
            cArray[19] = (char) (cArray[39] ^ 0x4B);
            cArray[38] = (char) (cArray[31] ^ 3);
            cArray[12] = (char) (cArray[52] ^ 0x28);
            cArray[25] = (char) (cArray[52] ^ 0x28);
            // XOR with 0 copies a slot, so slot 61 ends up holding the same char as slot 12; slots
            // 27 and 29 are made the same way.
            cArray[61] = (char) (cArray[12] ^ 0);
            cArray[14] = (char) (cArray[58] ^ 8);
            cArray[57] = (char) (cArray[22] ^ 0xA);
            cArray[48] = (char) (cArray[56] ^ 0x16);
            cArray[5] = (char) (cArray[50] ^ 4);
            cArray[10] = (char) (cArray[12] ^ 6);
            cArray[40] = (char) (cArray[37] ^ 0x5C);
            cArray[27] = (char) (cArray[49] ^ 0);
            cArray[8] = (char) (cArray[48] ^ 0x20);
            cArray[36] = (char) (cArray[26] ^ 0x5F);
            cArray[16] = (char) (cArray[57] ^ 0xE);
            cArray[32] = (char) (cArray[24] ^ 0x12);
            cArray[17] = (char) (cArray[63] ^ 2);
            cArray[34] = (char) (cArray[27] ^ 0x5D);
            cArray[46] = (char) (cArray[61] ^ 0x28);
            cArray[55] = (char) (cArray[48] ^ 0x3A);
            cArray[43] = (char) (cArray[1] ^ 0xC);
            cArray[0] = (char) (cArray[14] ^ 7);
            cArray[51] = (char) (cArray[62] ^ 0x11);
            cArray[42] = (char) (cArray[62] ^ 0xA);
            cArray[6] = (char) (cArray[16] ^ 2);
            cArray[33] = (char) (cArray[0] ^ 0x1A);
            cArray[44] = (char) (cArray[12] ^ 4);
            cArray[60] = (char) (cArray[22] ^ 9);
            cArray[11] = (char) (cArray[49] ^ 0x5D);
            cArray[21] = (char) (cArray[20] ^ 0x17);
            cArray[35] = (char) (cArray[63] ^ 0x1D);
            cArray[29] = (char) (cArray[9] ^ 0);
            cArray[15] = (char) (cArray[6] ^ 0x1F);
            return cArray;
        }

        /**
         * Uses the same scheme as decodeConstructorDescriptor, but with a different starting slot,
         * seed constant and chain. Its output is the descriptor that asInterface queries by.
         */
        private static char[] decodeAsInterfaceDescriptor(int n) {
            char[] cArray = new char[64];
            // Only the low 16 bits of 0x52DD ^ n survive the cast to char.
            cArray[55] = (char) (0x52DD ^ n);
            cArray[5] = (char) (cArray[55] ^ 0xE);
            cArray[2] = (char) (cArray[5] ^ 0xC);
            cArray[21] = (char) (cArray[2] ^ 9);
            cArray[17] = (char) (cArray[55] ^ 6);
            cArray[6] = (char) (cArray[21] ^ 9);
            cArray[40] = (char) (cArray[55] ^ 0x1D);
            cArray[35] = (char) (cArray[2] ^ 0x1B);
            cArray[31] = (char) (cArray[55] ^ 0x1F);
            cArray[58] = (char) (cArray[6] ^ 1);
            cArray[4] = (char) (cArray[17] ^ 0x1A);
            cArray[0] = (char) (cArray[6] ^ 0xE);
            cArray[32] = (char) (cArray[31] ^ 0x11);
            cArray[7] = (char) (cArray[58] ^ 0x1F);
            cArray[1] = (char) (cArray[31] ^ 0x1F);
            cArray[33] = (char) (cArray[55] ^ 0x16);
            cArray[63] = (char) (cArray[2] ^ 6);
            cArray[51] = (char) (cArray[33] ^ 0xB);
            cArray[22] = (char) (cArray[33] ^ 0x12);
            // XOR with 0 makes slot 27 a copy of slot 4; slots 13 and 24 below are filled the same
            // way from slots 9 and 38.
            cArray[27] = (char) (cArray[4] ^ 0);
            cArray[38] = (char) (cArray[2] ^ 0x1E);
            cArray[18] = (char) (cArray[4] ^ 0x17);
            cArray[9] = (char) (cArray[40] ^ 0x1C);
            cArray[28] = (char) (cArray[27] ^ 6);
            cArray[43] = (char) (cArray[17] ^ 0xA);
            cArray[13] = (char) (cArray[9] ^ 0);
            cArray[29] = (char) (cArray[22] ^ 5);
            cArray[46] = (char) (cArray[2] ^ 0x24);
            cArray[56] = (char) (cArray[2] ^ 0x2E);
            cArray[52] = (char) (cArray[38] ^ 0x3A);
            cArray[19] = (char) (cArray[1] ^ 0x41);
            cArray[39] = (char) (cArray[33] ^ 0x1C);
            cArray[49] = (char) (cArray[6] ^ 0x1E);
            cArray[47] = (char) (cArray[6] ^ 0x3E);
            cArray[61] = (char) (cArray[17] ^ 8);
            cArray[16] = (char) (cArray[61] ^ 0xE);
            cArray[8] = (char) (cArray[58] ^ 0x19);
            cArray[54] = (char) (cArray[51] ^ 0x14);
            cArray[20] = (char) (cArray[43] ^ 0x10);
            cArray[24] = (char) (cArray[38] ^ 0);
            cArray[53] = (char) (cArray[47] ^ 0x3D);
            cArray[11] = (char) (cArray[2] ^ 0x43);
            cArray[14] = (char) (cArray[56] ^ 0x27);
            cArray[30] = (char) (cArray[51] ^ 0x15);
            cArray[3] = (char) (cArray[39] ^ 0x4B);
            cArray[23] = (char) (cArray[32] ^ 0x4F);
            cArray[48] = (char) (cArray[29] ^ 0x3B);
            cArray[37] = (char) (cArray[8] ^ 0x5B);
            cArray[62] = (char) (cArray[49] ^ 0x10);
            cArray[25] = (char) (cArray[33] ^ 0x18);
            cArray[45] = (char) (cArray[58] ^ 0x42);
            cArray[59] = (char) (cArray[13] ^ 2);
            cArray[57] = (char) (cArray[3] ^ 0x4F);
            cArray[50] = (char) (cArray[27] ^ 0x16);
            cArray[12] = (char) (cArray[3] ^ 0x4F);
            cArray[26] = (char) (cArray[7] ^ 0x1E);
            cArray[10] = (char) (cArray[12] ^ 6);
            cArray[36] = (char) (cArray[26] ^ 0x5F);
            cArray[42] = (char) (cArray[21] ^ 0xD);
            cArray[60] = (char) (cArray[21] ^ 6);
            cArray[15] = (char) (cArray[11] ^ 0x5C);
            cArray[34] = (char) (cArray[63] ^ 0x45);
            cArray[44] = (char) (cArray[57] ^ 4);
            cArray[41] = (char) (cArray[30] ^ 0x11);
            return cArray;
        }

        /**
         * Instance variant of the decode helpers, used by onTransact. It reads no fields, so its
         * result depends only on n.
         */
        private char[] decodeDescriptor(int n) {
            char[] cArray = new char[64];
            // As in the other helpers, the char cast drops everything above the low 16 bits of the
            // XOR.
            cArray[63] = (char) (0x75B5 ^ n);
            cArray[20] = (char) (cArray[63] ^ 0x18);
            cArray[16] = (char) (cArray[20] ^ 0x1C);
            cArray[1] = (char) (cArray[20] ^ 0x1C);
            cArray[32] = (char) (cArray[16] ^ 0xE);
            cArray[37] = (char) (cArray[1] ^ 0x41);
            cArray[6] = (char) (cArray[32] ^ 0xC);
            cArray[38] = (char) (cArray[16] ^ 0x1C);
            cArray[55] = (char) (cArray[37] ^ 0x41);
            cArray[28] = (char) (cArray[6] ^ 0x18);
            cArray[48] = (char) (cArray[32] ^ 0x34);
            cArray[0] = (char) (cArray[38] ^ 0x10);
            cArray[26] = (char) (cArray[55] ^ 2);
            cArray[27] = (char) (cArray[28] ^ 6);
            cArray[7] = (char) (cArray[0] ^ 0x10);
            cArray[34] = (char) (cArray[28] ^ 0x5B);
            cArray[29] = (char) (cArray[27] ^ 0x1D);
            cArray[44] = (char) (cArray[26] ^ 8);
            cArray[43] = (char) (cArray[48] ^ 0x36);
            cArray[17] = (char) (cArray[20] ^ 0x1A);
            cArray[57] = (char) (cArray[44] ^ 4);
            cArray[45] = (char) (cArray[55] ^ 0x41);
            cArray[8] = (char) (cArray[44] ^ 0x10);
            cArray[22] = (char) (cArray[48] ^ 0x3E);
            cArray[36] = (char) (cArray[8] ^ 0x47);
            cArray[12] = (char) (cArray[38] ^ 0x12);
            cArray[40] = (char) (cArray[8] ^ 7);
            cArray[35] = (char) (cArray[22] ^ 0x1D);
            cArray[10] = (char) (cArray[17] ^ 0xE);
            cArray[24] = (char) (cArray[32] ^ 0x12);
            cArray[2] = (char) (cArray[7] ^ 0x1E);
            // XOR with 0 copies slot 44 into slot 50, and later slot 27 into slot 49.
            cArray[50] = (char) (cArray[44] ^ 0);
            cArray[14] = (char) (cArray[57] ^ 5);
            cArray[46] = (char) (cArray[20] ^ 0x3A);
            cArray[11] = (char) (cArray[1] ^ 0x41);
            cArray[23] = (char) (cArray[16] ^ 0x41);
            cArray[52] = (char) (cArray[12] ^ 0x28);
            cArray[39] = (char) (cArray[0] ^ 6);
            cArray[58] = (char) (cArray[34] ^ 0x42);
            cArray[9] = (char) (cArray[27] ^ 0x1D);
            cArray[25] = (char) (cArray[39] ^ 4);
            cArray[21] = (char) (cArray[16] ^ 0xB);
            cArray[19] = (char) (cArray[6] ^ 0x43);
            cArray[13] = (char) (cArray[20] ^ 0x1D);
            cArray[61] = (char) (cArray[19] ^ 0x4F);
            cArray[3] = (char) (cArray[38] ^ 0x5D);
            cArray[49] = (char) (cArray[27] ^ 0);
            cArray[18] = (char) (cArray[43] ^ 7);
            cArray[5] = (char) (cArray[2] ^ 0xC);
            cArray[56] = (char) (cArray[2] ^ 0x2E);
            cArray[59] = (char) (cArray[63] ^ 7);
            cArray[53] = (char) (cArray[45] ^ 0x40);
            cArray[62] = (char) (cArray[22] ^ 8);
            cArray[41] = (char) (cArray[46] ^ 0x3F);
            cArray[15] = (char) (cArray[43] ^ 0x11);
            cArray[4] = (char) (cArray[37] ^ 0x5D);
            cArray[51] = (char) (cArray[46] ^ 0x3B);
            cArray[54] = (char) (cArray[32] ^ 7);
            cArray[60] = (char) (cArray[24] ^ 0x11);
            cArray[30] = (char) (cArray[36] ^ 0x55);
            cArray[42] = (char) (cArray[12] ^ 8);
            cArray[33] = (char) (cArray[35] ^ 0xF);
            cArray[31] = (char) (cArray[41] ^ 6);
            cArray[47] = (char) (cArray[42] ^ 0x3A);
            return cArray;
        }

        /**
         * The Stub is itself the binder, so it returns this; Proxy instead returns the remote
         * binder it wraps.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * n is the transaction code, parcel holds the arguments, parcel2 receives the reply and n2
         * carries the call flags. Returning true tells the binder framework that the code was
         * handled.
         */
        @Override
        public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
            // Both stay null unless the incoming presence flag is non-zero, so a caller that sent
            // no Bundle is seen as passing null.
            Bundle receivedBundle = null;
            Bundle initiatedBundle = null;
            // The parentheses make the XOR run before + 108. The descriptor is rebuilt and
            // interned on every transaction, including ones that end in the default branch.
            char[] cs = decodeDescriptor((0x3BE6B29F ^ 0x626DC7ED) + 108);
            String string2 = new String(cs).intern();
            switch (n) {
                default: {
                    // Unknown codes go to Binder.onTransact, which handles the framework's own
                    // codes and returns false for the rest.
                    return super.onTransact(n, parcel, parcel2, n2);
                }
                // INTERFACE_TRANSACTION: reply with the descriptor
                case 1598968902: {
                    parcel2.writeString(string2);
                    return true;
                }
                case 2: {
                    // enforceInterface reads the token that Proxy wrote first and throws
                    // SecurityException on a mismatch, before any argument is read.
                    parcel.enforceInterface(string2);
                    // Reads happen in the order Proxy.onReceived writes: the code, then the
                    // presence flag, then the Bundle if the flag is set.
                    int code = parcel.readInt();
                    // The flag is 1 when the sender had a Bundle and 0 for null. Reading a Bundle
                    // without checking the flag would misread the rest of the parcel.
                    if (parcel.readInt() != 0) {
                        receivedBundle = Bundle.CREATOR.createFromParcel(parcel);
                    }
                    // The subclass implementation runs synchronously here, and the reply header is
                    // written only after it returns.
                    this.onReceived(code, receivedBundle);
                    // Writes the success header that Proxy's readException consumes.
                    parcel2.writeNoException();
                    return true;
                }
                // Code 1 has an empty body and leaves the switch, so its handling is the code
                // after the switch. Every other branch returns from inside the switch.
                case 1: 
            }
            // The layout for code 1 is token, flag, then an optional Bundle, which matches
            // Proxy.onGetUserInfoInitiated.
            parcel.enforceInterface(string2);
            if (parcel.readInt() != 0) {
                initiatedBundle = Bundle.CREATOR.createFromParcel(parcel);
            }
            this.onGetUserInfoInitiated(initiatedBundle);
            parcel2.writeNoException();
            return true;
        }

        /**
         * Stores a fallback implementation at most once. The first call with a non-null argument
         * returns true; later calls return false, and so does passing null. For example,
         * setDefaultImpl(a) followed by setDefaultImpl(b) keeps a and returns false the second
         * time.
         */
        public static boolean setDefaultImpl(ISUserInfoCallback iSUserInfoCallback) {
            if (Proxy.sDefaultImpl == null && iSUserInfoCallback != null) {
                // Stub.Proxy.sDefaultImpl and Proxy.sDefaultImpl name the same static field.
                Stub.Proxy.sDefaultImpl = iSUserInfoCallback;
                return true;
            }
            return false;
        }

        /**
         * Sending side, used when asInterface could not find a local object. Each method marshals
         * its arguments and calls transact on the wrapped binder.
         */
        private static class Proxy implements ISUserInfoCallback {
            /**
             * The field is static, so one fallback is shared by all Proxy instances in the
             * process; setDefaultImpl is the only method here that assigns it.
             */
            public static ISUserInfoCallback sDefaultImpl;
            /**
             * The binder leading to the remote Stub; asBinder returns it and every call transacts
             * on it.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * Builds the text returned by getInterfaceDescriptor, using the same XOR-chain scheme
             * as the Stub helpers.
             */
            private char[] decodeInterfaceDescriptor(int n) {
                char[] cArray = new char[64];
                // Only the low 16 bits of 0x6EFB ^ n survive the char cast.
                cArray[18] = (char) (0x6EFB ^ n);
                cArray[30] = (char) (cArray[18] ^ 3);
                cArray[23] = (char) (cArray[30] ^ 0x49);
                cArray[7] = (char) (cArray[30] ^ 0x14);
                cArray[53] = (char) (cArray[23] ^ 0x40);
                cArray[48] = (char) (cArray[7] ^ 0x26);
                cArray[31] = (char) (cArray[7] ^ 3);
                cArray[3] = (char) (cArray[31] ^ 0x5E);
                cArray[26] = (char) (cArray[23] ^ 0x43);
                cArray[41] = (char) (cArray[30] ^ 0x11);
                cArray[22] = (char) (cArray[31] ^ 0x1B);
                cArray[25] = (char) (cArray[48] ^ 0x34);
                cArray[61] = (char) (cArray[22] ^ 0xA);
                cArray[36] = (char) (cArray[61] ^ 0x53);
                cArray[4] = (char) (cArray[41] ^ 5);
                cArray[6] = (char) (cArray[3] ^ 0x43);
                cArray[33] = (char) (cArray[26] ^ 0x14);
                cArray[59] = (char) (cArray[36] ^ 0x5E);
                cArray[63] = (char) (cArray[22] ^ 0);
                cArray[37] = (char) (cArray[63] ^ 0x45);
                cArray[32] = (char) (cArray[31] ^ 0x11);
                cArray[38] = (char) (cArray[41] ^ 5);
                cArray[8] = (char) (cArray[33] ^ 0xC);
                cArray[1] = (char) (cArray[38] ^ 0x1C);
                cArray[62] = (char) (cArray[1] ^ 0xC);
                cArray[46] = (char) (cArray[36] ^ 0x7B);
                cArray[34] = (char) (cArray[23] ^ 0);
                cArray[24] = (char) (cArray[7] ^ 0);
                cArray[9] = (char) (cArray[32] ^ 0xF);
                cArray[50] = (char) (cArray[22] ^ 0xE);
                cArray[13] = (char) (cArray[63] ^ 5);
                cArray[43] = (char) (cArray[22] ^ 8);
                cArray[2] = (char) (cArray[53] ^ 3);
                cArray[51] = (char) (cArray[62] ^ 0x11);
                cArray[60] = (char) (cArray[3] ^ 0x4C);
                cArray[45] = (char) (cArray[18] ^ 0x4A);
                cArray[52] = (char) (cArray[6] ^ 0x24);
                cArray[47] = (char) (cArray[25] ^ 0x32);
                cArray[17] = (char) (cArray[32] ^ 8);
                cArray[28] = (char) (cArray[62] ^ 0x16);
                cArray[57] = (char) (cArray[61] ^ 0);
                cArray[39] = (char) (cArray[33] ^ 0x1C);
                cArray[16] = (char) (cArray[38] ^ 0x1C);
                cArray[29] = (char) (cArray[62] ^ 0xD);
                cArray[20] = (char) (cArray[60] ^ 0x11);
                cArray[11] = (char) (cArray[3] ^ 0);
                cArray[40] = (char) (cArray[16] ^ 0x1D);
                cArray[44] = (char) (cArray[61] ^ 4);
                cArray[5] = (char) (cArray[22] ^ 0xA);
                cArray[19] = (char) (cArray[48] ^ 0x7B);
                cArray[12] = (char) (cArray[53] ^ 0xF);
                cArray[58] = (char) (cArray[4] ^ 0x1F);
                cArray[35] = (char) (cArray[32] ^ 0x17);
                cArray[49] = (char) (cArray[63] ^ 0x18);
                cArray[14] = (char) (cArray[46] ^ 0x2D);
                cArray[27] = (char) (cArray[19] ^ 0x5D);
                cArray[54] = (char) (cArray[27] ^ 0x15);
                cArray[21] = (char) (cArray[34] ^ 0x4A);
                cArray[15] = (char) (cArray[16] ^ 0x1D);
                cArray[56] = (char) (cArray[12] ^ 0x22);
                cArray[0] = (char) (cArray[11] ^ 0x4D);
                cArray[55] = (char) (cArray[5] ^ 0xE);
                cArray[10] = (char) (cArray[30] ^ 0);
                cArray[42] = (char) (cArray[7] ^ 0x1A);
                return cArray;
            }

            /**
             * Builds the interface token written before the arguments of onGetUserInfoInitiated.
             * The receiving Stub checks it with enforceInterface, so its text must equal the
             * descriptor built in onTransact.
             */
            private char[] decodeInitiatedToken(int n) {
                char[] cArray = new char[64];
                // The constant has its upper 16 bits set, but the cast discards them, leaving only
                // the low 16 bits of the XOR.
                cArray[10] = (char) (0xFFFFCBB9 ^ n);
                cArray[27] = (char) (cArray[10] ^ 0x14);
                cArray[25] = (char) (cArray[10] ^ 6);
                cArray[4] = (char) (cArray[25] ^ 0x12);
                cArray[22] = (char) (cArray[25] ^ 0xA);
                cArray[26] = (char) (cArray[22] ^ 6);
                cArray[46] = (char) (cArray[4] ^ 0x3A);
                cArray[2] = (char) (cArray[22] ^ 6);
                cArray[6] = (char) (cArray[27] ^ 0x1E);
                cArray[14] = (char) (cArray[2] ^ 9);
                cArray[17] = (char) (cArray[6] ^ 4);
                cArray[49] = (char) (cArray[27] ^ 0);
                cArray[21] = (char) (cArray[22] ^ 0xF);
                cArray[12] = (char) (cArray[46] ^ 0x28);
                cArray[8] = (char) (cArray[14] ^ 0x11);
                cArray[35] = (char) (cArray[14] ^ 0x12);
                cArray[63] = (char) (cArray[22] ^ 0);
                cArray[47] = (char) (cArray[4] ^ 0x20);
                cArray[31] = (char) (cArray[8] ^ 5);
                cArray[41] = (char) (cArray[35] ^ 0);
                cArray[54] = (char) (cArray[4] ^ 0x15);
                cArray[16] = (char) (cArray[6] ^ 2);
                cArray[24] = (char) (cArray[25] ^ 0x12);
                cArray[13] = (char) (cArray[6] ^ 3);
                cArray[45] = (char) (cArray[47] ^ 0x7D);
                cArray[30] = (char) (cArray[4] ^ 0x14);
                cArray[60] = (char) (cArray[63] ^ 9);
                cArray[43] = (char) (cArray[6] ^ 0xE);
                cArray[15] = (char) (cArray[54] ^ 0x14);
                cArray[11] = (char) (cArray[6] ^ 0x43);
                cArray[29] = (char) (cArray[24] ^ 0x1D);
                cArray[1] = (char) (cArray[30] ^ 8);
                cArray[33] = (char) (cArray[49] ^ 0xA);
                cArray[18] = (char) (cArray[11] ^ 0x4A);
                cArray[20] = (char) (cArray[60] ^ 0x11);
                cArray[44] = (char) (cArray[26] ^ 8);
                cArray[37] = (char) (cArray[22] ^ 0x45);
                cArray[38] = (char) (cArray[24] ^ 0);
                cArray[7] = (char) (cArray[43] ^ 0x10);
                cArray[28] = (char) (cArray[11] ^ 0x5B);
                cArray[53] = (char) (cArray[8] ^ 0x1B);
                cArray[34] = (char) (cArray[33] ^ 0x57);
                cArray[5] = (char) (cArray[28] ^ 0x14);
                cArray[52] = (char) (cArray[2] ^ 0x24);
                cArray[62] = (char) (cArray[21] ^ 7);
                cArray[50] = (char) (cArray[37] ^ 0x4B);
                cArray[39] = (char) (cArray[22] ^ 0xE);
                cArray[3] = (char) (cArray[25] ^ 0x4F);
                cArray[23] = (char) (cArray[37] ^ 0);
                cArray[51] = (char) (cArray[23] ^ 0x5C);
                cArray[55] = (char) (cArray[8] ^ 0x1A);
                cArray[61] = (char) (cArray[45] ^ 0x4F);
                cArray[59] = (char) (cArray[16] ^ 3);
                cArray[56] = (char) (cArray[51] ^ 0x31);
                cArray[42] = (char) (cArray[35] ^ 0x1F);
                cArray[9] = (char) (cArray[41] ^ 0x18);
                cArray[32] = (char) (cArray[42] ^ 8);
                cArray[57] = (char) (cArray[52] ^ 0x28);
                cArray[48] = (char) (cArray[34] ^ 0x7B);
                cArray[40] = (char) (cArray[57] ^ 0x13);
                cArray[58] = (char) (cArray[56] ^ 0x2F);
                cArray[0] = (char) (cArray[13] ^ 0xD);
                cArray[36] = (char) (cArray[1] ^ 0x5D);
                cArray[19] = (char) (cArray[51] ^ 0x5C);
                return cArray;
            }

            /**
             * Token builder for onReceived. It has the same role as decodeInitiatedToken but uses
             * its own seed constant and chain.
             */
            private char[] decodeReceivedToken(int n) {
                char[] cArray = new char[64];
                // As above, only the low 16 bits of the XOR reach slot 35.
                cArray[35] = (char) (0xFFFFBBDD ^ n);
                cArray[53] = (char) (cArray[35] ^ 0x18);
                cArray[48] = (char) (cArray[53] ^ 0x3B);
                cArray[37] = (char) (cArray[48] ^ 0x7B);
                cArray[16] = (char) (cArray[35] ^ 0x19);
                cArray[61] = (char) (cArray[48] ^ 0x34);
                cArray[24] = (char) (cArray[48] ^ 0x26);
                cArray[14] = (char) (cArray[61] ^ 5);
                cArray[44] = (char) (cArray[37] ^ 0x4B);
                cArray[45] = (char) (cArray[53] ^ 0x40);
                cArray[59] = (char) (cArray[35] ^ 0x1A);
                cArray[22] = (char) (cArray[59] ^ 7);
                cArray[57] = (char) (cArray[44] ^ 4);
                cArray[2] = (char) (cArray[57] ^ 0xC);
                cArray[58] = (char) (cArray[48] ^ 0x39);
                cArray[50] = (char) (cArray[2] ^ 8);
                cArray[8] = (char) (cArray[44] ^ 0x10);
                cArray[51] = (char) (cArray[14] ^ 0x16);
                cArray[6] = (char) (cArray[58] ^ 1);
                cArray[52] = (char) (cArray[44] ^ 0x2C);
                cArray[26] = (char) (cArray[24] ^ 0x1E);
                cArray[62] = (char) (cArray[22] ^ 8);
                cArray[7] = (char) (cArray[45] ^ 0x5D);
                cArray[49] = (char) (cArray[48] ^ 0x26);
                cArray[0] = (char) (cArray[24] ^ 0x10);
                cArray[41] = (char) (cArray[14] ^ 0x12);
                cArray[42] = (char) (cArray[51] ^ 0x1B);
                cArray[19] = (char) (cArray[59] ^ 0x42);
                cArray[25] = (char) (cArray[24] ^ 0x12);
                cArray[3] = (char) (cArray[42] ^ 0x47);
                cArray[30] = (char) (cArray[2] ^ 0xA);
                cArray[27] = (char) (cArray[37] ^ 0x5D);
                cArray[60] = (char) (cArray[48] ^ 0x37);
                cArray[36] = (char) (cArray[41] ^ 0x44);
                cArray[40] = (char) (cArray[59] ^ 0x1E);
                cArray[56] = (char) (cArray[26] ^ 0x2E);
                cArray[43] = (char) (cArray[27] ^ 0x10);
                cArray[18] = (char) (cArray[0] ^ 7);
                cArray[17] = (char) (cArray[24] ^ 0x1A);
                cArray[28] = (char) (cArray[30] ^ 0x12);
                cArray[9] = (char) (cArray[35] ^ 0x18);
                cArray[4] = (char) (cArray[50] ^ 0x16);
                cArray[15] = (char) (cArray[59] ^ 0x1E);
                cArray[11] = (char) (cArray[3] ^ 0);
                cArray[47] = (char) (cArray[36] ^ 0x61);
                cArray[55] = (char) (cArray[0] ^ 0xC);
                cArray[5] = (char) (cArray[8] ^ 0x14);
                cArray[23] = (char) (cArray[52] ^ 0x67);
                cArray[10] = (char) (cArray[11] ^ 0x49);
                cArray[29] = (char) (cArray[58] ^ 2);
                cArray[38] = (char) (cArray[49] ^ 0);
                cArray[12] = (char) (cArray[43] ^ 2);
                cArray[46] = (char) (cArray[18] ^ 0x2D);
                cArray[20] = (char) (cArray[22] ^ 0x18);
                cArray[33] = (char) (cArray[11] ^ 0x57);
                cArray[32] = (char) (cArray[9] ^ 0xF);
                cArray[34] = (char) (cArray[55] ^ 0x41);
                cArray[39] = (char) (cArray[40] ^ 0x17);
                cArray[54] = (char) (cArray[10] ^ 1);
                cArray[31] = (char) (cArray[23] ^ 0x5E);
                cArray[21] = (char) (cArray[34] ^ 0x4A);
                cArray[1] = (char) (cArray[10] ^ 8);
                cArray[63] = (char) (cArray[29] ^ 5);
                cArray[13] = (char) (cArray[38] ^ 0x1D);
                return cArray;
            }

            /**
             * Returns the wrapped remote binder rather than this, so asInterface on the result
             * reaches the same remote object.
             */
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Rebuilds and interns the descriptor on every call instead of caching it.
             */
            public String getInterfaceDescriptor() {
                char[] cs = decodeInterfaceDescriptor(1660279070 - 208824990 + 31);
                String string2 = new String(cs).intern();
                return string2;
            }

            /**
             * Blocking call: transact with flags 0 waits for the reply, so the caller waits until
             * the remote onGetUserInfoInitiated returns.
             */
            @Override
            public void onGetUserInfoInitiated(Bundle bundle) throws RemoteException {
                // Two pooled parcels, one for the arguments and one for the reply. The finally
                // block returns both to the pool on every exit path, including exceptions.
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    char[] cs = decodeInitiatedToken(1764506917 - 1366454486 - 113);
                    String string2 = new String(cs).intern();
                    // The token must be written first, because the receiving onTransact calls
                    // enforceInterface before reading anything else.
                    parcel.writeInterfaceToken(string2);
                    // Presence flag: 1 followed by the Bundle's contents, or just 0 for null.
                    // onTransact reads the flag to decide whether a Bundle follows.
                    if (bundle != null) {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a fallback is set, the call is redirected to the fallback
                    // and the reply is not read. If transact returns false with no fallback set,
                    // execution falls through to readException.
                    if (!this.mRemote.transact(1, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onGetUserInfoInitiated(bundle);
                        return;
                    }
                    // Reads the reply header written by writeNoException and rethrows any
                    // exception that the remote side recorded there.
                    parcel2.readException();
                    return;
                }
                finally {
                    // Neither parcel may be used after recycling, because the pool can hand them
                    // out again.
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onReceived(int n, Bundle bundle) throws RemoteException {
                // Same parcel handling as onGetUserInfoInitiated: both parcels are obtained here
                // and recycled in the finally block.
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    char[] cs = this.decodeReceivedToken(1503493519 - 554812002 + 126);
                    String string2 = new String(cs).intern();
                    // The token again goes first so that enforceInterface in onTransact case 2 can
                    // check it.
                    parcel.writeInterfaceToken(string2);
                    // The int is written before the presence flag, matching the read order in
                    // onTransact case 2. For example, onReceived(5, null) sends token, 5, 0.
                    parcel.writeInt(n);
                    if (bundle != null) {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // Same fallback rule as onGetUserInfoInitiated, but using transaction code 2
                    // and forwarding both arguments unchanged.
                    if (!this.mRemote.transact(2, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onReceived(n, bundle);
                        return;
                    }
                    // A remote exception recorded in the reply is rethrown here to the caller of
                    // onReceived.
                    parcel2.readException();
                    return;
                }
                finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }
    }

    /**
     * Delivered with transaction code 1; bundle may be null when the sender passes none.
     */
    void onGetUserInfoInitiated(Bundle bundle) throws RemoteException;

    /**
     * Delivered with transaction code 2; the int is sent unchanged, and bundle may be null.
     */
    void onReceived(int code, Bundle bundle) throws RemoteException;

    /**
     * No-op implementation: both callbacks ignore their arguments, and asBinder returns null, so
     * it has no binder to hand to another process. Being non-null, it can be passed to
     * setDefaultImpl.
     */
    public static class Default implements ISUserInfoCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onGetUserInfoInitiated(Bundle bundle) {
        }

        @Override
        public void onReceived(int n, Bundle bundle) {
        }
    }

}
