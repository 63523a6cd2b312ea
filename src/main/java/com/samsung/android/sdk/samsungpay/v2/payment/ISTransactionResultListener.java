/*
 * Defines a Binder IPC contract that reports a transaction's outcome: success with an optional
 * Bundle, or failure with an int code and an optional Bundle. Stub is the receiving side;
 * onTransact unmarshals each incoming parcel by its transaction code and dispatches to the
 * subclass's onSuccess or onFail. asInterface hands callers either the in-process Stub itself or a
 * Proxy that marshals the same arguments into parcels and calls transact on the remote binder.
 * Every interface token used here is built at runtime into a 73-char array by a private builder
 * and then interned, and the sending and receiving tokens must be equal or enforceInterface
 * rejects the call. A process-wide default implementation, which can be set only once, receives
 * calls that the remote binder reports as unhandled.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback contract for a transaction result; both methods declare RemoteException because a Proxy
 * implementation performs them as cross-process calls.
 */
public interface ISTransactionResultListener extends IInterface {
    /**
     * The int is the failure code and is marshalled ahead of the Bundle's presence flag; the
     * Bundle may be null and arrives as null on the other side.
     */
    void onFail(int i, Bundle bundle) throws RemoteException;

    /**
     * The Bundle may be null; Proxy encodes null as a 0 flag with no payload, and Stub turns that
     * back into a null argument.
     */
    void onSuccess(Bundle bundle) throws RemoteException;

    /**
     * Receiving end of the contract: a subclass supplies onSuccess and onFail, and the instance
     * serves as both the Binder that other processes call and the listener itself.
     */
    abstract class Stub extends Binder implements ISTransactionResultListener {
        private static final String DESCRIPTOR = "com.samsung.android.sdk.samsungpay.v2.payment.ISTransactionResultListener";
        /**
         * onTransact and Proxy use the literals 1 and 2 instead of these constants, so any
         * renumbering has to be done in all three places at once.
         */
        static final int TRANSACTION_onFail = 2;
        static final int TRANSACTION_onSuccess = 1;

        /**
         * Registers this object as its own local interface under the built token, so asInterface
         * in the same process can return it directly instead of wrapping it in a Proxy, but only
         * while both builders produce the same token.
         */
        public Stub() {
            // Additive operators bind tighter than ^, so the subtraction runs first and its int
            // result is then XORed with the hex constant to give the seed.
            char[] chars = buildInterfaceToken(-1 - 2002853206 ^ 0xf1dff30a);
            // Interning makes each construction reuse the pooled String instead of keeping a
            // separate copy per Stub.
            attachInterface(this, new String(chars).intern());
        }

        /**
         * Fills a 73-char array from one seed: the first assignment XORs the seed with a constant,
         * and every later slot XORs an already written slot with a small constant, so each
         * character depends on the seed. Assignment order matters, because a slot must be written
         * before any later line reads it; XOR with 0 simply copies a slot. Changing the seed, a
         * constant or the order changes the token, and it then no longer matches the tokens used
         * by the other side.
         */
        private static char[] buildInterfaceToken(int seed) {
            // The array length sets the token length at 73 chars.
            char[] chars = new char[73];
            // The int XOR is cast to char, so only its low 16 bits survive; the same truncation
            // applies to every slot.
            chars[40] = (char) (0x11da ^ seed);
            chars[64] = (char) (chars[40] ^ 0xd);
            chars[7] = (char) (chars[64] ^ 7);
            chars[20] = (char) (chars[40] ^ 0xa);
            chars[2] = (char) (chars[7] ^ 0x1e);
            chars[50] = (char) (chars[7] ^ 0x12);
            chars[51] = (char) (chars[40] ^ 0x17);
            chars[14] = (char) (chars[2] ^ 9);
            chars[19] = (char) (chars[7] ^ 0x5d);
            chars[15] = (char) (chars[20] ^ 1);
            chars[10] = (char) (chars[64] ^ 0x13);
            chars[70] = (char) (chars[14] ^ 0xa);
            chars[1] = (char) (chars[15] ^ 0x1d);
            chars[42] = (char) (chars[15] ^ 0x17);
            chars[21] = (char) (chars[42] ^ 1);
            chars[60] = (char) (chars[42] ^ 0);
            chars[33] = (char) (chars[40] ^ 0);
            chars[63] = (char) (chars[60] ^ 9);
            chars[6] = (char) (chars[50] ^ 0xc);
            chars[43] = (char) (chars[63] ^ 2);
            chars[58] = (char) (chars[40] ^ 0x17);
            chars[61] = (char) (chars[6] ^ 0x1e);
            chars[29] = (char) (chars[43] ^ 0);
            chars[49] = (char) (chars[20] ^ 1);
            chars[72] = (char) (chars[43] ^ 0x1c);
            chars[25] = (char) (chars[6] ^ 0xc);
            chars[65] = (char) (chars[14] ^ 0x28);
            chars[35] = (char) (chars[70] ^ 0x18);
            chars[5] = (char) (chars[43] ^ 0xf);
            chars[55] = (char) (chars[49] ^ 6);
            chars[13] = (char) (chars[40] ^ 0x17);
            chars[17] = (char) (chars[63] ^ 5);
            chars[46] = (char) (chars[42] ^ 0x2c);
            chars[38] = (char) (chars[1] ^ 0x1f);
            chars[12] = (char) (chars[55] ^ 0x15);
            chars[54] = (char) (chars[29] ^ 0xd);
            chars[8] = (char) (chars[46] ^ 0x3c);
            chars[56] = (char) (chars[51] ^ 7);
            chars[34] = (char) (chars[12] ^ 0x4f);
            chars[4] = (char) (chars[20] ^ 0);
            chars[16] = (char) (chars[49] ^ 0x1d);
            chars[57] = (char) (chars[20] ^ 0x1c);
            chars[30] = (char) (chars[21] ^ 3);
            chars[26] = (char) (chars[21] ^ 9);
            chars[22] = (char) (chars[64] ^ 0x1f);
            chars[68] = (char) (chars[17] ^ 0x1d);
            chars[31] = (char) (chars[46] ^ 0x39);
            chars[41] = (char) (chars[13] ^ 3);
            chars[59] = (char) (chars[42] ^ 0x37);
            chars[23] = (char) (chars[21] ^ 0x4a);
            chars[69] = (char) (chars[13] ^ 0xb);
            chars[39] = (char) (chars[72] ^ 0x13);
            chars[53] = (char) (chars[43] ^ 0xf);
            chars[36] = (char) (chars[13] ^ 0x5c);
            chars[37] = (char) (chars[61] ^ 0x5d);
            chars[28] = (char) (chars[30] ^ 0x12);
            chars[44] = (char) (chars[42] ^ 0x11);
            chars[45] = (char) (chars[70] ^ 0x40);
            chars[62] = (char) (chars[46] ^ 0x3c);
            chars[27] = (char) (chars[37] ^ 0x5d);
            chars[3] = (char) (chars[28] ^ 0x5b);
            chars[18] = (char) (chars[14] ^ 0);
            chars[71] = (char) (chars[53] ^ 4);
            chars[9] = (char) (chars[64] ^ 0x1a);
            chars[32] = (char) (chars[49] ^ 0x13);
            chars[11] = (char) (chars[12] ^ 0x4f);
            chars[24] = (char) (chars[2] ^ 0x1e);
            chars[47] = (char) (chars[42] ^ 0x36);
            chars[66] = (char) (chars[24] ^ 0x1a);
            chars[67] = (char) (chars[28] ^ 6);
            chars[0] = (char) (chars[2] ^ 0xe);
            chars[52] = (char) (chars[68] ^ 7);
            chars[48] = (char) (chars[61] ^ 0x27);
            return chars;
        }

        /**
         * Converts a raw IBinder into the listener: null gives null, a binder carrying a matching
         * local ISTransactionResultListener is returned as is, and anything else gets a new Proxy
         * on every call.
         */
        public static ISTransactionResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The sum 1473574937 + 107947343 stays below Integer.MAX_VALUE, so this seed is
            // computed without int overflow before 63 is subtracted.
            char[] chars = buildQueryToken(1473574937 + 107947343 - 63);
            // queryLocalInterface returns an object only when the binder lives in this process and
            // was registered through attachInterface under an equal token.
            IInterface iin = obj.queryLocalInterface(new String(chars).intern());
            // A local object that is not an ISTransactionResultListener also falls through to a
            // Proxy rather than failing the cast.
            if (iin == null || !(iin instanceof ISTransactionResultListener)) {
                return new Proxy(obj);
            }
            return (ISTransactionResultListener) iin;
        }

        /**
         * Builds the lookup token with the same XOR-chaining scheme as the constructor's builder,
         * but from a different seed, start constant and assignment order.
         */
        private static char[] buildQueryToken(int seed) {
            char[] chars = new char[73];
            // Only the low 16 bits of 0x1d50 ^ seed are kept by the char cast; every other slot is
            // derived from this one.
            chars[40] = (char) (0x1d50 ^ seed);
            chars[67] = (char) (chars[40] ^ 0xa);
            chars[64] = (char) (chars[40] ^ 0xd);
            chars[52] = (char) (chars[67] ^ 0);
            chars[34] = (char) (chars[64] ^ 0x5a);
            chars[46] = (char) (chars[64] ^ 0x3d);
            chars[26] = (char) (chars[40] ^ 0x14);
            chars[65] = (char) (chars[40] ^ 0x35);
            chars[13] = (char) (chars[67] ^ 0x1d);
            chars[51] = (char) (chars[34] ^ 0x40);
            chars[3] = (char) (chars[26] ^ 0x43);
            chars[36] = (char) (chars[34] ^ 0x1c);
            chars[58] = (char) (chars[46] ^ 0x27);
            chars[16] = (char) (chars[34] ^ 0x41);
            chars[37] = (char) (chars[36] ^ 0x1c);
            chars[28] = (char) (chars[36] ^ 0x47);
            chars[17] = (char) (chars[13] ^ 7);
            chars[62] = (char) (chars[36] ^ 0x47);
            chars[48] = (char) (chars[34] ^ 0x7a);
            chars[29] = (char) (chars[40] ^ 0x17);
            chars[0] = (char) (chars[48] ^ 0x37);
            chars[70] = (char) (chars[28] ^ 0x1b);
            chars[50] = (char) (chars[13] ^ 0xf);
            chars[21] = (char) (chars[48] ^ 0x30);
            chars[14] = (char) (chars[21] ^ 0);
            chars[7] = (char) (chars[67] ^ 0);
            chars[71] = (char) (chars[65] ^ 0x29);
            chars[68] = (char) (chars[34] ^ 0x5a);
            chars[4] = (char) (chars[52] ^ 0);
            chars[6] = (char) (chars[7] ^ 0x1e);
            chars[2] = (char) (chars[6] ^ 0);
            chars[56] = (char) (chars[70] ^ 7);
            chars[59] = (char) (chars[28] ^ 0x27);
            chars[8] = (char) (chars[37] ^ 0x5b);
            chars[15] = (char) (chars[36] ^ 0x40);
            chars[35] = (char) (chars[7] ^ 5);
            chars[66] = (char) (chars[40] ^ 0x10);
            chars[42] = (char) (chars[40] ^ 0x1c);
            chars[47] = (char) (chars[4] ^ 0x20);
            chars[55] = (char) (chars[51] ^ 0x1a);
            chars[61] = (char) (chars[37] ^ 0x5d);
            chars[41] = (char) (chars[4] ^ 0x1e);
            chars[54] = (char) (chars[58] ^ 0xd);
            chars[23] = (char) (chars[15] ^ 0x5c);
            chars[27] = (char) (chars[0] ^ 0x10);
            chars[19] = (char) (chars[28] ^ 0x5b);
            chars[11] = (char) (chars[41] ^ 0x43);
            chars[30] = (char) (chars[23] ^ 0x49);
            chars[32] = (char) (chars[15] ^ 0x13);
            chars[31] = (char) (chars[46] ^ 0x39);
            chars[10] = (char) (chars[59] ^ 0x35);
            chars[44] = (char) (chars[21] ^ 0x10);
            chars[25] = (char) (chars[32] ^ 0);
            chars[24] = (char) (chars[0] ^ 0x10);
            chars[5] = (char) (chars[68] ^ 0x15);
            chars[72] = (char) (chars[55] ^ 6);
            chars[9] = (char) (chars[70] ^ 0);
            chars[20] = (char) (chars[50] ^ 0x12);
            chars[53] = (char) (chars[51] ^ 0xf);
            chars[57] = (char) (chars[50] ^ 0xe);
            chars[22] = (char) (chars[32] ^ 0xa);
            chars[38] = (char) (chars[66] ^ 0x19);
            chars[63] = (char) (chars[27] ^ 0x1f);
            chars[60] = (char) (chars[44] ^ 0x11);
            chars[1] = (char) (chars[17] ^ 6);
            chars[12] = (char) (chars[36] ^ 0x53);
            chars[43] = (char) (chars[6] ^ 3);
            chars[39] = (char) (chars[0] ^ 2);
            chars[69] = (char) (chars[21] ^ 1);
            chars[33] = (char) (chars[58] ^ 0x17);
            chars[49] = (char) (chars[65] ^ 0x3e);
            chars[45] = (char) (chars[40] ^ 0x57);
            chars[18] = (char) (chars[69] ^ 1);
            return chars;
        }

        /**
         * A Stub is its own binder, so returning this lets it be passed anywhere an IBinder is
         * expected.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Instance method used only by onTransact, so the receiving token is rebuilt on every
         * incoming transaction rather than cached.
         */
        private char[] buildTransactToken(int seed) {
            char[] chars = new char[73];
            // 0xffffa16a is a negative int literal, but the cast to char drops the upper 16 bits,
            // so only 0xa16a of the constant affects the result.
            chars[67] = (char) (0xffffa16a ^ seed);
            chars[49] = (char) (chars[67] ^ 1);
            chars[70] = (char) (chars[49] ^ 0x1c);
            chars[44] = (char) (chars[67] ^ 7);
            chars[5] = (char) (chars[49] ^ 0x13);
            chars[68] = (char) (chars[70] ^ 0x1a);
            chars[48] = (char) (chars[49] ^ 0x26);
            chars[34] = (char) (chars[44] ^ 0x5a);
            chars[19] = (char) (chars[48] ^ 0x7a);
            chars[33] = (char) (chars[70] ^ 0x17);
            chars[13] = (char) (chars[67] ^ 0x1d);
            chars[66] = (char) (chars[67] ^ 0x1a);
            chars[60] = (char) (chars[33] ^ 0x1c);
            chars[3] = (char) (chars[33] ^ 0x57);
            chars[59] = (char) (chars[67] ^ 0x21);
            chars[51] = (char) (chars[59] ^ 0x3c);
            chars[36] = (char) (chars[59] ^ 0x60);
            chars[52] = (char) (chars[44] ^ 7);
            chars[45] = (char) (chars[59] ^ 0x7c);
            chars[30] = (char) (chars[68] ^ 0x13);
            chars[38] = (char) (chars[67] ^ 3);
            chars[4] = (char) (chars[44] ^ 7);
            chars[63] = (char) (chars[34] ^ 0x42);
            chars[37] = (char) (chars[13] ^ 0x40);
            chars[65] = (char) (chars[38] ^ 0x3c);
            chars[58] = (char) (chars[37] ^ 0x40);
            chars[11] = (char) (chars[34] ^ 0);
            chars[64] = (char) (chars[30] ^ 0x13);
            chars[69] = (char) (chars[48] ^ 0x31);
            chars[72] = (char) (chars[52] ^ 1);
            chars[35] = (char) (chars[37] ^ 0x58);
            chars[39] = (char) (chars[34] ^ 0x4f);
            chars[17] = (char) (chars[37] ^ 0x47);
            chars[53] = (char) (chars[65] ^ 0x2d);
            chars[18] = (char) (chars[48] ^ 0x30);
            chars[50] = (char) (chars[38] ^ 0x11);
            chars[25] = (char) (chars[70] ^ 0xf);
            chars[40] = (char) (chars[64] ^ 0xd);
            chars[10] = (char) (chars[4] ^ 0x14);
            chars[42] = (char) (chars[60] ^ 0);
            chars[57] = (char) (chars[59] ^ 0x3d);
            chars[20] = (char) (chars[25] ^ 0x12);
            chars[9] = (char) (chars[52] ^ 0x1d);
            chars[54] = (char) (chars[68] ^ 0x17);
            chars[71] = (char) (chars[69] ^ 0);
            chars[14] = (char) (chars[54] ^ 7);
            chars[16] = (char) (chars[4] ^ 0x1c);
            chars[6] = (char) (chars[10] ^ 0xa);
            chars[61] = (char) (chars[71] ^ 0x16);
            chars[55] = (char) (chars[64] ^ 0);
            chars[29] = (char) (chars[37] ^ 0x40);
            chars[31] = (char) (chars[49] ^ 2);
            chars[28] = (char) (chars[6] ^ 0x18);
            chars[8] = (char) (chars[4] ^ 6);
            chars[12] = (char) (chars[49] ^ 0x13);
            chars[62] = (char) (chars[3] ^ 0x5b);
            chars[0] = (char) (chars[38] ^ 0x13);
            chars[2] = (char) (chars[3] ^ 0x43);
            chars[15] = (char) (chars[59] ^ 0x20);
            chars[32] = (char) (chars[45] ^ 0x4f);
            chars[7] = (char) (chars[48] ^ 0x27);
            chars[41] = (char) (chars[32] ^ 0xc);
            chars[21] = (char) (chars[49] ^ 0x16);
            chars[46] = (char) (chars[12] ^ 0x28);
            chars[43] = (char) (chars[38] ^ 0x1e);
            chars[22] = (char) (chars[50] ^ 0xa);
            chars[27] = (char) (chars[18] ^ 0x17);
            chars[26] = (char) (chars[60] ^ 8);
            chars[56] = (char) (chars[15] ^ 0x1b);
            chars[47] = (char) (chars[40] ^ 0x2a);
            chars[23] = (char) (chars[18] ^ 0x4a);
            chars[24] = (char) (chars[32] ^ 0x12);
            chars[1] = (char) (chars[24] ^ 0x1c);
            return chars;
        }

        /**
         * Client-side implementation around a remote IBinder: each call writes the token and
         * arguments into a fresh Parcel and performs a synchronous transact.
         */
        private static class Proxy implements ISTransactionResultListener {
            /**
             * Static and shared by every Proxy; Stub.getDefaultImpl reads it, and
             * Stub.setDefaultImpl sets it at most once, although its public modifier also allows
             * direct assignment.
             */
            public static ISTransactionResultListener sDefaultImpl;
            /**
             * Set only in the constructor; every transact and asBinder call goes through this
             * binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, not the Proxy, so passing the result back to
             * asInterface yields a new Proxy over the same binder.
             */
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Builds the token that onFail writes; it is an instance method, so the token is
             * rebuilt on every call.
             */
            private char[] buildFailToken(int seed) {
                char[] chars = new char[73];
                // The char cast keeps the low 16 bits of 0x21a5 ^ seed as the root character for
                // all other slots.
                chars[4] = (char) (0x21a5 ^ seed);
                chars[12] = (char) (chars[4] ^ 0x12);
                chars[22] = (char) (chars[12] ^ 0xa);
                chars[68] = (char) (chars[22] ^ 0x1f);
                chars[54] = (char) (chars[68] ^ 0x17);
                chars[20] = (char) (chars[68] ^ 7);
                chars[0] = (char) (chars[68] ^ 0x17);
                chars[9] = (char) (chars[20] ^ 0x1d);
                chars[52] = (char) (chars[20] ^ 0);
                chars[60] = (char) (chars[22] ^ 0xe);
                chars[19] = (char) (chars[52] ^ 0x5d);
                chars[26] = (char) (chars[22] ^ 6);
                chars[67] = (char) (chars[54] ^ 0x10);
                chars[46] = (char) (chars[12] ^ 0x28);
                chars[40] = (char) (chars[54] ^ 0x1a);
                chars[18] = (char) (chars[54] ^ 7);
                chars[65] = (char) (chars[20] ^ 0x3f);
                chars[45] = (char) (chars[40] ^ 0x57);
                chars[37] = (char) (chars[22] ^ 0x45);
                chars[21] = (char) (chars[20] ^ 0x17);
                chars[48] = (char) (chars[40] ^ 0x2d);
                chars[14] = (char) (chars[54] ^ 7);
                chars[39] = (char) (chars[48] ^ 0x35);
                chars[64] = (char) (chars[37] ^ 0x5a);
                chars[1] = (char) (chars[18] ^ 0xb);
                chars[62] = (char) (chars[22] ^ 0x1e);
                chars[50] = (char) (chars[45] ^ 0x4f);
                chars[51] = (char) (chars[62] ^ 0x1b);
                chars[49] = (char) (chars[46] ^ 0x3b);
                chars[15] = (char) (chars[49] ^ 0);
                chars[28] = (char) (chars[48] ^ 0x21);
                chars[27] = (char) (chars[48] ^ 0x27);
                chars[16] = (char) (chars[26] ^ 2);
                chars[11] = (char) (chars[28] ^ 0x5b);
                chars[17] = (char) (chars[64] ^ 0x1d);
                chars[66] = (char) (chars[62] ^ 0x1c);
                chars[7] = (char) (chars[68] ^ 7);
                chars[13] = (char) (chars[62] ^ 0x1b);
                chars[34] = (char) (chars[49] ^ 0x5c);
                chars[70] = (char) (chars[4] ^ 0x1d);
                chars[30] = (char) (chars[46] ^ 0x2e);
                chars[43] = (char) (chars[51] ^ 0);
                chars[63] = (char) (chars[4] ^ 0x1f);
                chars[59] = (char) (chars[66] ^ 0x3b);
                chars[56] = (char) (chars[21] ^ 0xd);
                chars[6] = (char) (chars[49] ^ 0x1f);
                chars[61] = (char) (chars[4] ^ 0);
                chars[25] = (char) (chars[64] ^ 0x15);
                chars[55] = (char) (chars[15] ^ 6);
                chars[5] = (char) (chars[25] ^ 0);
                chars[23] = (char) (chars[28] ^ 0x5b);
                chars[47] = (char) (chars[25] ^ 0x32);
                chars[2] = (char) (chars[67] ^ 0x1e);
                chars[29] = (char) (chars[19] ^ 0x40);
                chars[24] = (char) (chars[51] ^ 0x1d);
                chars[57] = (char) (chars[47] ^ 0x3c);
                chars[33] = (char) (chars[43] ^ 0x17);
                chars[44] = (char) (chars[54] ^ 0x17);
                chars[3] = (char) (chars[56] ^ 0x47);
                chars[58] = (char) (chars[54] ^ 0xd);
                chars[38] = (char) (chars[54] ^ 0x13);
                chars[72] = (char) (chars[51] ^ 0x1c);
                chars[41] = (char) (chars[58] ^ 3);
                chars[69] = (char) (chars[20] ^ 0x16);
                chars[36] = (char) (chars[46] ^ 0x7b);
                chars[71] = (char) (chars[23] ^ 0x4b);
                chars[35] = (char) (chars[57] ^ 0x19);
                chars[31] = (char) (chars[41] ^ 0x1d);
                chars[8] = (char) (chars[31] ^ 5);
                chars[10] = (char) (chars[9] ^ 9);
                chars[53] = (char) (chars[0] ^ 2);
                chars[42] = (char) (chars[21] ^ 1);
                chars[32] = (char) (chars[8] ^ 0x14);
                return chars;
            }

            /**
             * Builds the token that onSuccess writes, using the same chained XOR scheme from its
             * own seed and root constant.
             */
            private char[] buildSuccessToken(int seed) {
                char[] chars = new char[73];
                // As with the other negative hex roots, the char cast discards the high 0xffff
                // bits, so only the low half of 0xffffefdc matters.
                chars[59] = (char) (0xffffefdc ^ seed);
                chars[20] = (char) (chars[59] ^ 0x21);
                chars[21] = (char) (chars[20] ^ 0x17);
                chars[69] = (char) (chars[59] ^ 0x37);
                chars[34] = (char) (chars[21] ^ 0x4a);
                chars[54] = (char) (chars[69] ^ 6);
                chars[26] = (char) (chars[69] ^ 8);
                chars[6] = (char) (chars[20] ^ 0x1e);
                chars[49] = (char) (chars[6] ^ 0x1f);
                chars[51] = (char) (chars[6] ^ 3);
                chars[43] = (char) (chars[6] ^ 3);
                chars[14] = (char) (chars[59] ^ 0x36);
                chars[72] = (char) (chars[34] ^ 0x5c);
                chars[7] = (char) (chars[6] ^ 0x1e);
                chars[15] = (char) (chars[21] ^ 0x16);
                chars[22] = (char) (chars[26] ^ 6);
                chars[46] = (char) (chars[22] ^ 0x22);
                chars[28] = (char) (chars[72] ^ 7);
                chars[44] = (char) (chars[34] ^ 0x5a);
                chars[4] = (char) (chars[46] ^ 0x3a);
                chars[18] = (char) (chars[72] ^ 0x16);
                chars[45] = (char) (chars[22] ^ 0x45);
                chars[40] = (char) (chars[15] ^ 0xb);
                chars[47] = (char) (chars[69] ^ 0x36);
                chars[61] = (char) (chars[15] ^ 1);
                chars[64] = (char) (chars[69] ^ 0x11);
                chars[53] = (char) (chars[61] ^ 0x12);
                chars[25] = (char) (chars[69] ^ 4);
                chars[10] = (char) (chars[69] ^ 2);
                chars[0] = (char) (chars[18] ^ 7);
                chars[19] = (char) (chars[59] ^ 0x7c);
                chars[48] = (char) (chars[10] ^ 0x33);
                chars[63] = (char) (chars[6] ^ 1);
                chars[2] = (char) (chars[4] ^ 0x1e);
                chars[37] = (char) (chars[15] ^ 0x5c);
                chars[9] = (char) (chars[7] ^ 0x1d);
                chars[56] = (char) (chars[25] ^ 8);
                chars[13] = (char) (chars[6] ^ 3);
                chars[29] = (char) (chars[6] ^ 3);
                chars[70] = (char) (chars[47] ^ 0x3d);
                chars[62] = (char) (chars[20] ^ 6);
                chars[8] = (char) (chars[6] ^ 0x18);
                chars[24] = (char) (chars[15] ^ 1);
                chars[39] = (char) (chars[15] ^ 0x13);
                chars[30] = (char) (chars[43] ^ 9);
                chars[16] = (char) (chars[72] ^ 0x1d);
                chars[35] = (char) (chars[8] ^ 3);
                chars[68] = (char) (chars[56] ^ 0x1d);
                chars[67] = (char) (chars[39] ^ 0x12);
                chars[1] = (char) (chars[61] ^ 0x1c);
                chars[11] = (char) (chars[49] ^ 0x5c);
                chars[17] = (char) (chars[10] ^ 0xe);
                chars[71] = (char) (chars[53] ^ 4);
                chars[60] = (char) (chars[72] ^ 0x17);
                chars[32] = (char) (chars[18] ^ 5);
                chars[12] = (char) (chars[54] ^ 2);
                chars[57] = (char) (chars[53] ^ 0xe);
                chars[23] = (char) (chars[61] ^ 0x5d);
                chars[55] = (char) (chars[23] ^ 0x5a);
                chars[42] = (char) (chars[44] ^ 0x11);
                chars[58] = (char) (chars[14] ^ 0xa);
                chars[52] = (char) (chars[62] ^ 6);
                chars[31] = (char) (chars[18] ^ 0x14);
                chars[41] = (char) (chars[10] ^ 0xa);
                chars[27] = (char) (chars[9] ^ 0x1d);
                chars[38] = (char) (chars[8] ^ 5);
                chars[36] = (char) (chars[55] ^ 0x46);
                chars[3] = (char) (chars[27] ^ 0x5d);
                chars[66] = (char) (chars[27] ^ 0x1a);
                chars[33] = (char) (chars[60] ^ 0x1c);
                chars[5] = (char) (chars[47] ^ 0x32);
                chars[65] = (char) (chars[54] ^ 0x2f);
                chars[50] = (char) (chars[13] ^ 0xf);
                return chars;
            }

            /**
             * Builds the string that getInterfaceDescriptor returns; used nowhere else in the
             * Proxy.
             */
            private char[] buildDescriptor(int seed) {
                char[] chars = new char[73];
                // The char cast keeps only 0xefaf from 0xffffefaf ^ seed's low half as the root
                // slot.
                chars[10] = (char) (0xffffefaf ^ seed);
                chars[68] = (char) (chars[10] ^ 0x13);
                chars[29] = (char) (chars[10] ^ 9);
                chars[19] = (char) (chars[68] ^ 0x5a);
                chars[7] = (char) (chars[29] ^ 0x1d);
                chars[66] = (char) (chars[10] ^ 0xe);
                chars[44] = (char) (chars[68] ^ 0);
                chars[58] = (char) (chars[68] ^ 0x1a);
                chars[59] = (char) (chars[66] ^ 0x3b);
                chars[53] = (char) (chars[10] ^ 6);
                chars[3] = (char) (chars[29] ^ 0x40);
                chars[17] = (char) (chars[58] ^ 7);
                chars[72] = (char) (chars[29] ^ 0x1c);
                chars[24] = (char) (chars[29] ^ 0x1d);
                chars[40] = (char) (chars[24] ^ 0xa);
                chars[56] = (char) (chars[40] ^ 0x10);
                chars[67] = (char) (chars[68] ^ 7);
                chars[27] = (char) (chars[40] ^ 0xa);
                chars[64] = (char) (chars[40] ^ 0xd);
                chars[38] = (char) (chars[67] ^ 3);
                chars[31] = (char) (chars[72] ^ 2);
                chars[36] = (char) (chars[29] ^ 0x5c);
                chars[23] = (char) (chars[27] ^ 0x5d);
                chars[51] = (char) (chars[36] ^ 0x5c);
                chars[65] = (char) (chars[3] ^ 0x62);
                chars[62] = (char) (chars[44] ^ 1);
                chars[57] = (char) (chars[64] ^ 0x1b);
                chars[54] = (char) (chars[27] ^ 0x10);
                chars[71] = (char) (chars[36] ^ 0x57);
                chars[70] = (char) (chars[53] ^ 0xf);
                chars[39] = (char) (chars[66] ^ 8);
                chars[11] = (char) (chars[27] ^ 0x5d);
                chars[21] = (char) (chars[39] ^ 5);
                chars[9] = (char) (chars[3] ^ 0x40);
                chars[43] = (char) (chars[27] ^ 0x1d);
                chars[15] = (char) (chars[72] ^ 0);
                chars[35] = (char) (chars[72] ^ 4);
                chars[16] = (char) (chars[27] ^ 0x1c);
                chars[14] = (char) (chars[53] ^ 5);
                chars[32] = (char) (chars[39] ^ 0);
                chars[50] = (char) (chars[44] ^ 0x15);
                chars[6] = (char) (chars[57] ^ 2);
                chars[69] = (char) (chars[40] ^ 0x1c);
                chars[30] = (char) (chars[51] ^ 9);
                chars[49] = (char) (chars[10] ^ 0x15);
                chars[47] = (char) (chars[9] ^ 0x3d);
                chars[20] = (char) (chars[68] ^ 7);
                chars[0] = (char) (chars[47] ^ 0x30);
                chars[37] = (char) (chars[19] ^ 0);
                chars[60] = (char) (chars[68] ^ 0x11);
                chars[2] = (char) (chars[44] ^ 0x19);
                chars[18] = (char) (chars[54] ^ 7);
                chars[8] = (char) (chars[49] ^ 7);
                chars[5] = (char) (chars[39] ^ 0);
                chars[34] = (char) (chars[66] ^ 0x47);
                chars[33] = (char) (chars[15] ^ 0xb);
                chars[55] = (char) (chars[51] ^ 0x1a);
                chars[13] = (char) (chars[18] ^ 0xa);
                chars[26] = (char) (chars[27] ^ 0x1e);
                chars[42] = (char) (chars[54] ^ 6);
                chars[45] = (char) (chars[59] ^ 0x7c);
                chars[41] = (char) (chars[26] ^ 0);
                chars[46] = (char) (chars[21] ^ 0x2d);
                chars[12] = (char) (chars[10] ^ 6);
                chars[61] = (char) (chars[2] ^ 0x1e);
                chars[22] = (char) (chars[66] ^ 2);
                chars[1] = (char) (chars[21] ^ 0xb);
                chars[63] = (char) (chars[42] ^ 9);
                chars[4] = (char) (chars[19] ^ 0x5d);
                chars[28] = (char) (chars[67] ^ 6);
                chars[48] = (char) (chars[35] ^ 0x22);
                chars[25] = (char) (chars[54] ^ 2);
                chars[52] = (char) (chars[9] ^ 0x1d);
                return chars;
            }

            /**
             * Rebuilds and interns the descriptor on every call instead of storing it in a field.
             */
            public String getInterfaceDescriptor() {
                // 1019124314 + 874796417 is below Integer.MAX_VALUE, so this seed also avoids int
                // overflow before 19 is subtracted.
                char[] chars = buildDescriptor(1019124314 + 874796417 - 19);
                return new String(chars).intern();
            }

            /**
             * Marshals the success result as token, presence flag and optional Bundle, then
             * performs transaction 1 and waits for the reply.
             */
            @Override
            public void onSuccess(Bundle result) throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, so they
                // are returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The parentheses force the XOR to run before 29 is added; under default
                    // precedence the addition would bind first and give a different seed.
                    char[] chars = buildSuccessToken((0x107613d1 ^ 0x757cfca0) + 29);
                    // The token has to be written first because the receiving Stub calls
                    // enforceInterface before reading anything else.
                    _data.writeInterfaceToken(new String(chars).intern());
                    // Presence flag: for example, a null result leaves the parcel holding only the
                    // token followed by int 0, and the Stub then passes null to onSuccess.
                    if (result != null) {
                        _data.writeInt(1);
                        // flags 0 writes the Bundle with no special parcelable flags.
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // flags 0 makes this a blocking two-way call. transact returning false means
                    // the remote did not handle the code; in that case, if a default
                    // implementation is set, it receives the same Bundle and the method returns
                    // without reading the reply, while the finally block still recycles both
                    // parcels.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSuccess(result);
                        return;
                    }
                    // Rethrows any exception the receiving side recorded in the reply; a reply
                    // carrying writeNoException passes silently.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Write order is token, errorCode, presence flag, then Bundle, which must mirror the
             * order in which Stub.onTransact reads code 2.
             */
            @Override
            public void onFail(int errorCode, Bundle result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The subtraction -83 - 698462158 is evaluated before the XOR because + and -
                    // bind tighter than ^.
                    char[] chars = buildFailToken(-83 - 698462158 ^ 0xdb416e09);
                    _data.writeInterfaceToken(new String(chars).intern());
                    // The error code is written before the flag, so the receiver reads it first;
                    // swapping these would misread the flag as the code.
                    _data.writeInt(errorCode);
                    if (result != null) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The same fallback as onSuccess: an unhandled transaction 2 is forwarded with
                    // the original errorCode and Bundle to the default implementation, if one is
                    // set.
                    if (!this.mRemote.transact(2, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onFail(errorCode, result);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Returns null until setDefaultImpl has succeeded once.
         */
        public static ISTransactionResultListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is accepted; a null argument, or any call after
         * one has been stored, returns false and leaves the stored value unchanged.
         */
        public static boolean setDefaultImpl(ISTransactionResultListener impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        /**
         * Dispatches incoming calls by code: 1 goes to onSuccess, 2 goes to onFail,
         * INTERFACE_TRANSACTION replies with the token, and any other code goes to Binder's
         * default handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is rebuilt and interned for every incoming transaction, including codes
            // that end up delegated to super.
            char[] chars = buildTransactToken(44 - 1408233707 ^ 0xfcd4ae58);
            String descriptor = new String(chars).intern();
            // Starts as null, so a 0 presence flag reaches the callback as a null Bundle.
            Bundle _arg0 = null;
            // Code 1 skips both inner branches and is handled by the block after them.
            if (code != 1) {
                if (code != 2) {
                    // INTERFACE_TRANSACTION asks which interface this binder implements; it is
                    // answered without enforceInterface, since the caller is still discovering the
                    // token.
                    if (code != IBinder.INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(descriptor);
                    return true;
                }
                // enforceInterface throws SecurityException when the token in the parcel differs
                // from the built one, so no argument is read for a mismatched caller.
                data.enforceInterface(descriptor);
                // The error code is read before the flag, matching the order in which Proxy.onFail
                // writes them.
                int _arg03 = data.readInt();
                // Non-zero means a Bundle follows in the parcel; zero means no payload, so _arg0
                // stays null.
                if (data.readInt() != 0) {
                    _arg0 = Bundle.CREATOR.createFromParcel(data);
                }
                // Calls the subclass's onFail; writeNoException below is reached only if it
                // returns normally.
                onFail(_arg03, _arg0);
                // Marks the reply as successful, which is what Proxy's readException checks before
                // returning.
                reply.writeNoException();
                return true;
            }
            // Code 1 path: the same token check applies before the success payload is read.
            data.enforceInterface(descriptor);
            // The flag is read straight after the token because onSuccess carries no error code.
            if (data.readInt() != 0) {
                _arg0 = Bundle.CREATOR.createFromParcel(data);
            }
            // Invokes the subclass's onSuccess with the decoded Bundle or null.
            onSuccess(_arg0);
            reply.writeNoException();
            // Returning true tells Binder that this code was handled, so the caller's transact
            // also returns true and skips the default-implementation fallback.
            return true;
        }
    }

    /**
     * No-op listener that ignores both results; it has no binder behind it, so it can stand as the
     * argument to setDefaultImpl without routing anything across processes.
     */
    class Default implements ISTransactionResultListener {
        @Override
        public void onSuccess(Bundle b) {
        }

        @Override
        public void onFail(int errorCode, Bundle b) {
        }

        @Override
        public IBinder asBinder() {
            // null because this implementation is not backed by any Binder object.
            return null;
        }
    }
}
