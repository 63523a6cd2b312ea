/*
 * Implements the binder plumbing for a two-callback listener that reports either a SpayPublicKey
 * (onSuccess) or an integer code plus an optional Bundle (onFail) across processes. Stub is the
 * receiving side: a local implementation extends it, and incoming transactions are unpacked in
 * onTransact and passed to the abstract callbacks. Proxy is the sending side: it writes the
 * arguments into a Parcel and hands them to the remote binder under the matching transaction code.
 * asInterface picks between the two, returning the local object when the binder lives in the same
 * process and a Proxy otherwise. The static default implementation is shared by all proxies and
 * receives the call only when the remote binder reports that it did not handle it.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Listener contract with two callbacks; the remote side calls exactly one of them per Proxy call,
 * and each may throw RemoteException when it goes through a Proxy.
 */
public interface ISEncryptionKeyListener extends IInterface
{
    /**
     * Failure callback; the int is sent as-is, and the Bundle may be null because the wire format
     * carries a presence flag before it.
     */
    void onFail(final int p0, final Bundle p1) throws RemoteException;
    
    /**
     * Success callback; the key may be null, and then no key body is written to the Parcel, only a
     * zero presence flag.
     */
    void onSuccess(final SpayPublicKey p0) throws RemoteException;
    
    /**
     * No-op implementation: both callbacks ignore their arguments and asBinder returns null, so it
     * has no binder to send to another process and only works as an in-process fallback, for
     * example through setDefaultImpl.
     */
    public static class Default implements ISEncryptionKeyListener
    {
        @Override
        public IBinder asBinder() {
            return null;
        }
        
        @Override
        public void onFail(final int n, final Bundle bundle) {
        }
        
        @Override
        public void onSuccess(final SpayPublicKey spayPublicKey) {
        }
    }
    
    /**
     * Receiving side of the interface; subclasses supply onSuccess and onFail, and the Binder base
     * class delivers incoming calls to onTransact.
     */
    abstract class Stub extends Binder implements ISEncryptionKeyListener
    {
        /**
         * A readable descriptor constant; the methods below do not read it and build their token
         * strings from decoded char arrays instead.
         */
        private static final String DESCRIPTOR = "com.samsung.android.sdk.samsungpay.v2.payment.ISEncryptionKeyListener";
        /**
         * Transaction codes must match on both sides: Proxy.onFail sends 2 and Proxy.onSuccess
         * sends 1, and onTransact dispatches on the same literal values.
         */
        static final int TRANSACTION_onFail = 2;
        static final int TRANSACTION_onSuccess = 1;
        
        /**
         * Registers this object with the Binder base as its own local interface under the decoded
         * string, so queryLocalInterface on this binder returns this object only when it is asked
         * with that same string.
         */
        public Stub() {
            char[] chars = xorDecodeChars((0x1F37870 ^ 0x723299B7) - 36);
            this.attachInterface(this, new String(chars).intern());
        }
        
        /**
         * Fills a 69-character array: slot 12 is the argument XOR a fixed mask, and other slots
         * are chained off slots filled earlier by XOR with constants, so the result depends only
         * on the single argument. Changing the seed passed in, or any constant, changes the whole
         * string and any descriptor check that uses it.
         */
        private static char[] xorDecodeChars(final int n) {
            final char[] array = new char[69];
            array[12] = (char)(n ^ 0xFFFFE1C2);
            array[3] = (char)(array[12] ^ 0x4F);
            array[9] = (char)(array[3] ^ 0x40);
            array[40] = (char)(array[12] ^ 0x18);
            array[52] = (char)(array[40] ^ 0x0);
            array[36] = (char)(array[9] ^ 0x5C);
            array[62] = (char)(array[52] ^ 0x10);
            array[5] = (char)(array[62] ^ 0x8);
            array[32] = (char)(array[9] ^ 0xF);
            array[22] = (char)(array[36] ^ 0x59);
            array[43] = (char)(array[40] ^ 0x17);
            array[18] = (char)(array[52] ^ 0x1D);
            array[10] = (char)(array[40] ^ 0x1E);
            array[50] = (char)(array[36] ^ 0x51);
            array[13] = (char)(array[40] ^ 0x17);
            array[7] = (char)(array[12] ^ 0x12);
            array[54] = (char)(array[62] ^ 0x1D);
            array[33] = (char)(array[36] ^ 0x4B);
            array[39] = (char)(array[22] ^ 0xA);
            array[29] = (char)(array[5] ^ 0xF);
            array[57] = (char)(array[7] ^ 0x1D);
            array[61] = (char)(array[7] ^ 0x3F);
            array[2] = (char)(array[13] ^ 0x3);
            array[16] = (char)(array[39] ^ 0xE);
            array[20] = (char)(array[10] ^ 0x14);
            array[63] = (char)(array[29] ^ 0x1D);
            array[67] = (char)(array[36] ^ 0x57);
            array[25] = (char)(array[12] ^ 0x0);
            array[15] = (char)(array[36] ^ 0x40);
            array[11] = (char)(array[57] ^ 0x40);
            array[64] = (char)(array[11] ^ 0x5A);
            array[31] = (char)(array[22] ^ 0x1B);
            array[53] = (char)(array[15] ^ 0x2);
            array[60] = (char)(array[54] ^ 0xD);
            array[6] = (char)(array[12] ^ 0xC);
            array[30] = (char)(array[54] ^ 0x13);
            array[41] = (char)(array[50] ^ 0xE);
            array[51] = (char)(array[3] ^ 0x5C);
            array[23] = (char)(array[51] ^ 0x5C);
            array[56] = (char)(array[10] ^ 0x8);
            array[1] = (char)(array[39] ^ 0xE);
            array[0] = (char)(array[18] ^ 0x7);
            array[27] = (char)(array[5] ^ 0x12);
            array[37] = (char)(array[5] ^ 0x4F);
            array[66] = (char)(array[20] ^ 0x1D);
            array[14] = (char)(array[32] ^ 0x5);
            array[19] = (char)(array[40] ^ 0x57);
            array[46] = (char)(array[56] ^ 0x26);
            array[28] = (char)(array[20] ^ 0x6);
            array[49] = (char)(array[51] ^ 0x1C);
            array[8] = (char)(array[36] ^ 0x47);
            array[59] = (char)(array[63] ^ 0x16);
            array[42] = (char)(array[16] ^ 0xA);
            array[21] = (char)(array[28] ^ 0x11);
            array[4] = (char)(array[51] ^ 0x1);
            array[68] = (char)(array[41] ^ 0x1F);
            array[65] = (char)(array[61] ^ 0x29);
            array[44] = (char)(array[63] ^ 0x7);
            array[24] = (char)(array[61] ^ 0x3F);
            array[17] = (char)(array[12] ^ 0x8);
            array[26] = (char)(array[25] ^ 0xC);
            array[55] = (char)(array[6] ^ 0x4);
            array[45] = (char)(array[30] ^ 0x49);
            array[35] = (char)(array[54] ^ 0x2);
            array[38] = (char)(array[42] ^ 0x15);
            array[48] = (char)(array[12] ^ 0x24);
            array[58] = (char)(array[22] ^ 0x20);
            array[34] = (char)(array[68] ^ 0x5C);
            array[47] = (char)(array[66] ^ 0x3D);
            return array;
        }
        
        /**
         * Converts a raw IBinder into the listener type; a null binder gives null, not a Proxy.
         */
        public static ISEncryptionKeyListener asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The lookup string comes from the static seeded decoder; queryLocalInterface only
            // finds the in-process Stub if this string equals the one the constructor registered.
            final char[] chars = xorDecodeCharsSeed(1687916013 + 354464345 + 85);
            final IInterface localInterface = binder.queryLocalInterface(new String(chars).intern());
            // Same-process case: the call skips Parcel marshalling and returns the Stub object
            // itself, so callbacks run directly on the caller's thread.
            if (localInterface != null && localInterface instanceof ISEncryptionKeyListener) {
                return (ISEncryptionKeyListener)localInterface;
            }
            // Cross-process case, or a binder registered under another string: every call is
            // wrapped in a Proxy that marshals through transact.
            return new Proxy(binder);
        }
        
        /**
         * Instance decoder used by onTransact; same scheme as the static decoder but seeded at
         * slot 4, with its own masks and chaining order.
         */
        private char[] xorDecodeCharsAlt(final int n) {
            final char[] array = new char[69];
            array[4] = (char)(n ^ 0xFFFFEBA7);
            array[22] = (char)(array[4] ^ 0x18);
            array[7] = (char)(array[4] ^ 0x0);
            array[17] = (char)(array[4] ^ 0x1A);
            array[54] = (char)(array[4] ^ 0x7);
            array[9] = (char)(array[4] ^ 0x1D);
            array[45] = (char)(array[54] ^ 0x5A);
            array[0] = (char)(array[9] ^ 0xD);
            array[11] = (char)(array[17] ^ 0x47);
            array[35] = (char)(array[54] ^ 0x2);
            array[47] = (char)(array[7] ^ 0x20);
            array[59] = (char)(array[17] ^ 0xC);
            array[33] = (char)(array[35] ^ 0xF);
            array[1] = (char)(array[33] ^ 0x16);
            array[25] = (char)(array[59] ^ 0x4);
            array[43] = (char)(array[11] ^ 0x40);
            array[21] = (char)(array[45] ^ 0x4A);
            array[12] = (char)(array[11] ^ 0x4F);
            array[10] = (char)(array[35] ^ 0x11);
            array[39] = (char)(array[43] ^ 0xF);
            array[56] = (char)(array[21] ^ 0xB);
            array[8] = (char)(array[45] ^ 0x5B);
            array[5] = (char)(array[22] ^ 0xA);
            array[31] = (char)(array[33] ^ 0x9);
            array[65] = (char)(array[1] ^ 0xA);
            array[23] = (char)(array[12] ^ 0x4F);
            array[62] = (char)(array[43] ^ 0x7);
            array[27] = (char)(array[56] ^ 0x1C);
            array[30] = (char)(array[47] ^ 0x34);
            array[2] = (char)(array[21] ^ 0x9);
            array[40] = (char)(array[59] ^ 0x1C);
            array[26] = (char)(array[56] ^ 0x2);
            array[34] = (char)(array[40] ^ 0x57);
            array[49] = (char)(array[47] ^ 0x3D);
            array[29] = (char)(array[39] ^ 0xF);
            array[64] = (char)(array[26] ^ 0x19);
            array[36] = (char)(array[17] ^ 0x5B);
            array[55] = (char)(array[65] ^ 0xC);
            array[57] = (char)(array[64] ^ 0x1A);
            array[66] = (char)(array[11] ^ 0x40);
            array[14] = (char)(array[27] ^ 0x17);
            array[53] = (char)(array[30] ^ 0x17);
            array[50] = (char)(array[21] ^ 0x7);
            array[16] = (char)(array[10] ^ 0x8);
            array[18] = (char)(array[14] ^ 0x0);
            array[42] = (char)(array[53] ^ 0x15);
            array[67] = (char)(array[1] ^ 0xA);
            array[19] = (char)(array[9] ^ 0x40);
            array[32] = (char)(array[59] ^ 0x4);
            array[48] = (char)(array[54] ^ 0x31);
            array[46] = (char)(array[17] ^ 0x20);
            array[20] = (char)(array[16] ^ 0x1C);
            array[38] = (char)(array[0] ^ 0x13);
            array[41] = (char)(array[56] ^ 0x2);
            array[3] = (char)(array[35] ^ 0x58);
            array[15] = (char)(array[12] ^ 0x13);
            array[6] = (char)(array[20] ^ 0x1E);
            array[52] = (char)(array[3] ^ 0x57);
            array[61] = (char)(array[36] ^ 0x7E);
            array[13] = (char)(array[65] ^ 0xB);
            array[68] = (char)(array[29] ^ 0x1C);
            array[51] = (char)(array[12] ^ 0x13);
            array[63] = (char)(array[11] ^ 0x5D);
            array[60] = (char)(array[57] ^ 0x17);
            array[24] = (char)(array[63] ^ 0x0);
            array[44] = (char)(array[16] ^ 0x1B);
            array[58] = (char)(array[63] ^ 0x38);
            array[28] = (char)(array[36] ^ 0x47);
            array[37] = (char)(array[68] ^ 0x5C);
            return array;
        }
        
        /**
         * Static decoder used by asInterface, seeded at slot 22; it is static because asInterface
         * has no Stub instance to call through.
         */
        private static char[] xorDecodeCharsSeed(final int n) {
            final char[] array = new char[69];
            array[22] = (char)(n ^ 0x40F0);
            array[41] = (char)(array[22] ^ 0x6);
            array[65] = (char)(array[41] ^ 0x8);
            array[31] = (char)(array[41] ^ 0x1D);
            array[64] = (char)(array[65] ^ 0x11);
            array[43] = (char)(array[41] ^ 0x3);
            array[46] = (char)(array[65] ^ 0x2C);
            array[50] = (char)(array[64] ^ 0x17);
            array[63] = (char)(array[43] ^ 0x1D);
            array[30] = (char)(array[50] ^ 0x4);
            array[66] = (char)(array[46] ^ 0x27);
            array[60] = (char)(array[31] ^ 0x9);
            array[38] = (char)(array[46] ^ 0x39);
            array[32] = (char)(array[22] ^ 0xA);
            array[10] = (char)(array[38] ^ 0x17);
            array[14] = (char)(array[60] ^ 0x1D);
            array[6] = (char)(array[10] ^ 0xA);
            array[62] = (char)(array[10] ^ 0xE);
            array[49] = (char)(array[43] ^ 0x0);
            array[27] = (char)(array[46] ^ 0x3A);
            array[55] = (char)(array[22] ^ 0x2);
            array[44] = (char)(array[22] ^ 0x1F);
            array[47] = (char)(array[41] ^ 0x3E);
            array[5] = (char)(array[41] ^ 0xC);
            array[42] = (char)(array[38] ^ 0x15);
            array[15] = (char)(array[32] ^ 0x13);
            array[53] = (char)(array[47] ^ 0x23);
            array[1] = (char)(array[50] ^ 0xC);
            array[61] = (char)(array[10] ^ 0x2B);
            array[35] = (char)(array[60] ^ 0xF);
            array[57] = (char)(array[30] ^ 0x9);
            array[16] = (char)(array[10] ^ 0x8);
            array[58] = (char)(array[44] ^ 0x3F);
            array[24] = (char)(array[10] ^ 0x14);
            array[13] = (char)(array[41] ^ 0x3);
            array[8] = (char)(array[22] ^ 0x1E);
            array[48] = (char)(array[30] ^ 0x22);
            array[11] = (char)(array[46] ^ 0x67);
            array[33] = (char)(array[27] ^ 0xA);
            array[39] = (char)(array[63] ^ 0x12);
            array[12] = (char)(array[63] ^ 0x12);
            array[29] = (char)(array[48] ^ 0x2B);
            array[26] = (char)(array[30] ^ 0xA);
            array[68] = (char)(array[66] ^ 0x1C);
            array[21] = (char)(array[50] ^ 0x7);
            array[51] = (char)(array[47] ^ 0x21);
            array[19] = (char)(array[50] ^ 0x4D);
            array[0] = (char)(array[5] ^ 0x2);
            array[18] = (char)(array[42] ^ 0x1);
            array[7] = (char)(array[58] ^ 0x38);
            array[3] = (char)(array[30] ^ 0x49);
            array[59] = (char)(array[68] ^ 0x17);
            array[52] = (char)(array[39] ^ 0x18);
            array[67] = (char)(array[49] ^ 0xB);
            array[9] = (char)(array[52] ^ 0x17);
            array[23] = (char)(array[67] ^ 0x4B);
            array[17] = (char)(array[48] ^ 0x2C);
            array[37] = (char)(array[14] ^ 0x4A);
            array[4] = (char)(array[43] ^ 0x1D);
            array[45] = (char)(array[43] ^ 0x40);
            array[25] = (char)(array[30] ^ 0x6);
            array[20] = (char)(array[59] ^ 0x16);
            array[54] = (char)(array[37] ^ 0x5A);
            array[36] = (char)(array[26] ^ 0x5F);
            array[40] = (char)(array[49] ^ 0x17);
            array[28] = (char)(array[53] ^ 0x5);
            array[2] = (char)(array[26] ^ 0x0);
            array[34] = (char)(array[67] ^ 0x4B);
            array[56] = (char)(array[0] ^ 0xC);
            return array;
        }
        
        /**
         * Returns the process-wide fallback that proxies use when the remote transact reports it
         * was not handled; null until setDefaultImpl succeeds.
         */
        public static ISEncryptionKeyListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        
        /**
         * Sets the fallback only once: a second call, or a call with null, leaves the field
         * unchanged and returns false, so callers can tell whether their implementation was
         * installed.
         */
        public static boolean setDefaultImpl(final ISEncryptionKeyListener impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        
        /**
         * A Stub is its own binder, so passing this listener to another process sends this object.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(final int n, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // The expected token is decoded again on every transaction and interned, so equal
            // strings share one instance; it is both the value checked by enforceInterface and the
            // reply to interface queries.
            final char[] chars = this.xorDecodeCharsAlt(59 - 453421922 ^ 0xEF2FBF0D);
            final String intern = new String(chars).intern();
            if (n == 1) {
                // enforceInterface makes the call fail, with an exception, if the caller wrote a
                // different interface token, so a Parcel meant for another interface never reaches
                // the callbacks.
                data.enforceInterface(intern);
                SpayPublicKey key;
                // Reads the presence flag that Proxy.onSuccess writes: nonzero means a
                // SpayPublicKey body follows, zero means the key is null and nothing more is read.
                if (data.readInt() != 0) {
                    key = SpayPublicKey.CREATOR.createFromParcel(data);
                }
                else {
                    key = null;
                }
                this.onSuccess(key);
                // Writes the no-exception header that Proxy.onSuccess reads back with
                // readException; it runs only if onSuccess returned normally.
                reply.writeNoException();
                return true;
            }
            if (n != 2) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION; the reply carries only the token
                // string, and no callback runs.
                if (n == 1598968902) {
                    reply.writeString(intern);
                    return true;
                }
                return super.onTransact(n, data, reply, flags);
            }
            else {
                data.enforceInterface(intern);
                // The read order must mirror Proxy.onFail: the error code first, then the Bundle
                // presence flag, then the Bundle itself when the flag is nonzero.
                final int errorCode = data.readInt();
                Bundle bundle;
                // For example, a call with code 5 and a null Bundle arrives as token, 5, 0, so
                // bundle stays null and onFail(5, null) runs.
                if (data.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                }
                else {
                    bundle = null;
                }
                this.onFail(errorCode, bundle);
                // Same reply protocol as the success path: the header is written only after onFail
                // returns without throwing.
                reply.writeNoException();
                return true;
            }
        }
        
        private static class Proxy implements ISEncryptionKeyListener
        {
            /**
             * Shared by all Proxy instances and written only through Stub.setDefaultImpl; read
             * when transact returns false.
             */
            public static ISEncryptionKeyListener sDefaultImpl;
            /**
             * The remote binder that all transactions go to; it is also what asBinder returns, so
             * re-sending this proxy passes the original binder on.
             */
            private IBinder mRemote;
            
            Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            /**
             * Decoder used only by onSuccess to build its interface token, seeded at slot 38.
             */
            private char[] xorDecodeChars(final int n) {
                final char[] array = new char[69];
                array[38] = (char)(n ^ 0xFFFFC212);
                array[39] = (char)(array[38] ^ 0x11);
                array[48] = (char)(array[38] ^ 0x35);
                array[4] = (char)(array[48] ^ 0x36);
                array[34] = (char)(array[4] ^ 0x5D);
                array[3] = (char)(array[4] ^ 0x5D);
                array[35] = (char)(array[38] ^ 0x6);
                array[50] = (char)(array[39] ^ 0x2);
                array[23] = (char)(array[39] ^ 0x4F);
                array[40] = (char)(array[23] ^ 0x57);
                array[66] = (char)(array[4] ^ 0x1D);
                array[15] = (char)(array[34] ^ 0x5C);
                array[57] = (char)(array[38] ^ 0x1E);
                array[26] = (char)(array[23] ^ 0x43);
                array[42] = (char)(array[48] ^ 0x20);
                array[18] = (char)(array[48] ^ 0x21);
                array[11] = (char)(array[35] ^ 0x58);
                array[46] = (char)(array[42] ^ 0x2C);
                array[49] = (char)(array[39] ^ 0xF);
                array[10] = (char)(array[57] ^ 0x9);
                array[20] = (char)(array[66] ^ 0x1D);
                array[21] = (char)(array[40] ^ 0x1D);
                array[0] = (char)(array[50] ^ 0x0);
                array[68] = (char)(array[3] ^ 0x5C);
                array[51] = (char)(array[49] ^ 0x1C);
                array[7] = (char)(array[35] ^ 0x5);
                array[41] = (char)(array[18] ^ 0x9);
                array[14] = (char)(array[7] ^ 0x17);
                array[6] = (char)(array[26] ^ 0x0);
                array[37] = (char)(array[10] ^ 0x49);
                array[29] = (char)(array[50] ^ 0xD);
                array[13] = (char)(array[15] ^ 0x1C);
                array[59] = (char)(array[50] ^ 0x6);
                array[16] = (char)(array[46] ^ 0x26);
                array[55] = (char)(array[59] ^ 0xC);
                array[1] = (char)(array[20] ^ 0x1C);
                array[36] = (char)(array[48] ^ 0x77);
                array[67] = (char)(array[40] ^ 0x1C);
                array[30] = (char)(array[59] ^ 0x2);
                array[33] = (char)(array[16] ^ 0x16);
                array[65] = (char)(array[20] ^ 0x16);
                array[60] = (char)(array[50] ^ 0x1A);
                array[58] = (char)(array[1] ^ 0x24);
                array[64] = (char)(array[66] ^ 0x1A);
                array[24] = (char)(array[68] ^ 0x1);
                array[5] = (char)(array[59] ^ 0x4);
                array[63] = (char)(array[39] ^ 0x12);
                array[12] = (char)(array[59] ^ 0x4);
                array[61] = (char)(array[16] ^ 0x23);
                array[56] = (char)(array[50] ^ 0xC);
                array[28] = (char)(array[33] ^ 0xC);
                array[22] = (char)(array[57] ^ 0x5);
                array[27] = (char)(array[63] ^ 0x0);
                array[32] = (char)(array[15] ^ 0x13);
                array[25] = (char)(array[29] ^ 0xF);
                array[44] = (char)(array[48] ^ 0x31);
                array[8] = (char)(array[50] ^ 0x16);
                array[31] = (char)(array[64] ^ 0x4);
                array[47] = (char)(array[21] ^ 0x37);
                array[52] = (char)(array[8] ^ 0xC);
                array[54] = (char)(array[18] ^ 0x10);
                array[43] = (char)(array[68] ^ 0x1C);
                array[19] = (char)(array[41] ^ 0x43);
                array[45] = (char)(array[16] ^ 0x41);
                array[53] = (char)(array[42] ^ 0x15);
                array[62] = (char)(array[26] ^ 0x4);
                array[9] = (char)(array[19] ^ 0x40);
                array[2] = (char)(array[28] ^ 0x18);
                array[17] = (char)(array[21] ^ 0xD);
                return array;
            }
            
            /**
             * Decoder used only by getInterfaceDescriptor, seeded at slot 10.
             */
            private char[] xorDecodeCharsAlt(final int n) {
                final char[] array = new char[69];
                array[10] = (char)(n ^ 0x4FAB);
                array[61] = (char)(array[10] ^ 0x2B);
                array[36] = (char)(array[10] ^ 0x55);
                array[17] = (char)(array[10] ^ 0xE);
                array[5] = (char)(array[36] ^ 0x53);
                array[12] = (char)(array[36] ^ 0x53);
                array[31] = (char)(array[10] ^ 0x17);
                array[66] = (char)(array[12] ^ 0xF);
                array[60] = (char)(array[61] ^ 0x35);
                array[47] = (char)(array[66] ^ 0x3D);
                array[56] = (char)(array[60] ^ 0x16);
                array[28] = (char)(array[66] ^ 0x1B);
                array[16] = (char)(array[60] ^ 0x16);
                array[43] = (char)(array[66] ^ 0x0);
                array[0] = (char)(array[43] ^ 0xD);
                array[26] = (char)(array[66] ^ 0x3);
                array[64] = (char)(array[16] ^ 0x1B);
                array[42] = (char)(array[16] ^ 0xA);
                array[2] = (char)(array[17] ^ 0x4);
                array[54] = (char)(array[28] ^ 0x1);
                array[67] = (char)(array[54] ^ 0x11);
                array[65] = (char)(array[60] ^ 0x1C);
                array[8] = (char)(array[36] ^ 0x47);
                array[13] = (char)(array[43] ^ 0x0);
                array[58] = (char)(array[36] ^ 0x79);
                array[40] = (char)(array[0] ^ 0x1A);
                array[59] = (char)(array[0] ^ 0x6);
                array[3] = (char)(array[65] ^ 0x4B);
                array[44] = (char)(array[31] ^ 0x4);
                array[62] = (char)(array[59] ^ 0xC);
                array[63] = (char)(array[26] ^ 0x1E);
                array[18] = (char)(array[58] ^ 0x2F);
                array[38] = (char)(array[2] ^ 0x1D);
                array[50] = (char)(array[65] ^ 0x6);
                array[6] = (char)(array[58] ^ 0x26);
                array[21] = (char)(array[17] ^ 0xD);
                array[33] = (char)(array[8] ^ 0xC);
                array[39] = (char)(array[38] ^ 0x11);
                array[7] = (char)(array[42] ^ 0x16);
                array[41] = (char)(array[40] ^ 0x14);
                array[37] = (char)(array[65] ^ 0x4B);
                array[19] = (char)(array[50] ^ 0x4D);
                array[22] = (char)(array[3] ^ 0x45);
                array[48] = (char)(array[41] ^ 0x28);
                array[53] = (char)(array[61] ^ 0x3C);
                array[32] = (char)(array[64] ^ 0x15);
                array[27] = (char)(array[60] ^ 0xA);
                array[11] = (char)(array[38] ^ 0x5E);
                array[29] = (char)(array[41] ^ 0x3);
                array[57] = (char)(array[7] ^ 0x1D);
                array[52] = (char)(array[2] ^ 0x14);
                array[4] = (char)(array[58] ^ 0x38);
                array[24] = (char)(array[43] ^ 0x1D);
                array[34] = (char)(array[63] ^ 0x5D);
                array[15] = (char)(array[61] ^ 0x3E);
                array[25] = (char)(array[40] ^ 0x18);
                array[46] = (char)(array[66] ^ 0x27);
                array[1] = (char)(array[6] ^ 0x2);
                array[20] = (char)(array[8] ^ 0x6);
                array[51] = (char)(array[18] ^ 0x16);
                array[9] = (char)(array[43] ^ 0x0);
                array[23] = (char)(array[41] ^ 0x43);
                array[14] = (char)(array[47] ^ 0x37);
                array[45] = (char)(array[18] ^ 0x4A);
                array[68] = (char)(array[18] ^ 0x16);
                array[49] = (char)(array[62] ^ 0x7);
                array[55] = (char)(array[6] ^ 0x4);
                array[35] = (char)(array[6] ^ 0x1B);
                array[30] = (char)(array[3] ^ 0x49);
                return array;
            }
            
            /**
             * Decoder used only by onFail to build its interface token, seeded at slot 35.
             */
            private char[] xorDecodeCharsSeed(final int n) {
                final char[] array = new char[69];
                array[35] = (char)(n ^ 0xFFFF96F2);
                array[27] = (char)(array[35] ^ 0x5);
                array[2] = (char)(array[27] ^ 0x1E);
                array[28] = (char)(array[35] ^ 0x3);
                array[18] = (char)(array[27] ^ 0x17);
                array[51] = (char)(array[28] ^ 0x7);
                array[19] = (char)(array[28] ^ 0x5B);
                array[47] = (char)(array[28] ^ 0x26);
                array[41] = (char)(array[19] ^ 0x43);
                array[58] = (char)(array[2] ^ 0x26);
                array[49] = (char)(array[19] ^ 0x40);
                array[26] = (char)(array[41] ^ 0x0);
                array[50] = (char)(array[26] ^ 0xE);
                array[14] = (char)(array[41] ^ 0x9);
                array[62] = (char)(array[26] ^ 0x4);
                array[8] = (char)(array[58] ^ 0x3E);
                array[37] = (char)(array[8] ^ 0x5B);
                array[65] = (char)(array[49] ^ 0xB);
                array[54] = (char)(array[27] ^ 0x7);
                array[12] = (char)(array[51] ^ 0x13);
                array[20] = (char)(array[49] ^ 0x1D);
                array[67] = (char)(array[65] ^ 0x0);
                array[21] = (char)(array[35] ^ 0x12);
                array[40] = (char)(array[49] ^ 0x17);
                array[34] = (char)(array[19] ^ 0x0);
                array[13] = (char)(array[19] ^ 0x40);
                array[48] = (char)(array[12] ^ 0x24);
                array[36] = (char)(array[37] ^ 0x1C);
                array[30] = (char)(array[34] ^ 0x49);
                array[55] = (char)(array[27] ^ 0x1A);
                array[32] = (char)(array[20] ^ 0x12);
                array[25] = (char)(array[47] ^ 0x32);
                array[57] = (char)(array[25] ^ 0xF);
                array[66] = (char)(array[12] ^ 0xF);
                array[6] = (char)(array[20] ^ 0x1E);
                array[0] = (char)(array[35] ^ 0x15);
                array[42] = (char)(array[12] ^ 0x4);
                array[38] = (char)(array[36] ^ 0x42);
                array[63] = (char)(array[6] ^ 0x1E);
                array[1] = (char)(array[30] ^ 0x8);
                array[17] = (char)(array[0] ^ 0xA);
                array[59] = (char)(array[40] ^ 0x1C);
                array[29] = (char)(array[38] ^ 0x1E);
                array[3] = (char)(array[19] ^ 0x0);
                array[68] = (char)(array[58] ^ 0x39);
                array[43] = (char)(array[62] ^ 0x7);
                array[31] = (char)(array[55] ^ 0x19);
                array[52] = (char)(array[19] ^ 0x57);
                array[5] = (char)(array[8] ^ 0x14);
                array[46] = (char)(array[18] ^ 0x2D);
                array[16] = (char)(array[35] ^ 0x19);
                array[45] = (char)(array[37] ^ 0x0);
                array[7] = (char)(array[25] ^ 0x12);
                array[10] = (char)(array[40] ^ 0x1E);
                array[53] = (char)(array[59] ^ 0x15);
                array[33] = (char)(array[6] ^ 0x14);
                array[22] = (char)(array[27] ^ 0x18);
                array[61] = (char)(array[3] ^ 0x62);
                array[60] = (char)(array[59] ^ 0x1C);
                array[44] = (char)(array[37] ^ 0x5A);
                array[24] = (char)(array[20] ^ 0x0);
                array[9] = (char)(array[40] ^ 0x17);
                array[56] = (char)(array[58] ^ 0x24);
                array[15] = (char)(array[26] ^ 0x1F);
                array[39] = (char)(array[32] ^ 0x0);
                array[11] = (char)(array[29] ^ 0x40);
                array[4] = (char)(array[63] ^ 0x0);
                array[64] = (char)(array[68] ^ 0x6);
                array[23] = (char)(array[47] ^ 0x7D);
                return array;
            }
            
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            /**
             * Returns the decoded, interned descriptor string; nothing in this class calls it, and
             * it makes no binder call.
             */
            public String getInterfaceDescriptor() {
                final char[] chars = this.xorDecodeCharsAlt(207748614 + 1860129103 + 119);
                return new String(chars).intern();
            }
            
            /**
             * Marshals the error code and optional Bundle into transaction 2 and waits for the
             * reply, because flags 0 make the transact synchronous.
             */
            @Override
            public void onFail(final int n, final Bundle bundle) throws RemoteException {
                // Both Parcels come from the Parcel pool and are returned in the finally block on
                // every path, including early return and exceptions.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token written first must match the string the receiving Stub passes to
                    // enforceInterface, or the remote side rejects the call.
                    final char[] chars = this.xorDecodeCharsSeed(-91 - 920934774 ^ 0xF6BA30AB);
                    data.writeInterfaceToken(new String(chars).intern());
                    data.writeInt(n);
                    // A presence flag of 1 or 0 comes before the Bundle so the receiver can tell
                    // null from an empty Bundle; bundle.writeToParcel runs only when it is
                    // non-null.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // transact returns false when the remote did not handle the code; then, if a
                    // default implementation is set, it receives the same arguments instead and
                    // the reply is not read.
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onFail(n, bundle);
                        return;
                    }
                    // Rethrows locally any exception the remote onTransact wrote into the reply;
                    // if the handler wrote no reply header this read fails.
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Marshals an optional SpayPublicKey into transaction 1 and waits for the remote
             * onSuccess to finish.
             */
            @Override
            public void onSuccess(final SpayPublicKey spayPublicKey) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // Token for transaction 1, decoded on every call; it must match the receiver's
                    // enforceInterface string.
                    final char[] chars = this.xorDecodeChars(-96 - 235707937 ^ 0xDE60A31D);
                    data.writeInterfaceToken(new String(chars).intern());
                    // Writes 1 and then the key body, or only 0 for a null key; Stub.onTransact
                    // reads this flag before it tries createFromParcel.
                    if (spayPublicKey != null) {
                        data.writeInt(1);
                        spayPublicKey.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // Fallback path: if the remote reports the code unhandled and a default
                    // implementation is set, that object receives the key directly and the reply
                    // is not read.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSuccess(spayPublicKey);
                        return;
                    }
                    // Only reached when the transact was handled or no default is set; turns a
                    // remote exception header back into a local exception.
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
