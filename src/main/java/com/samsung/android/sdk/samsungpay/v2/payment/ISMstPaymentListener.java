/*
 * Defines a Binder listener that carries the outcome of a payment across processes: onSuccess
 * carries an SpayResponseInfo, and onFail carries an int error code and an optional Bundle.
 * asInterface hands callers either a same-process Stub directly or a Proxy that wraps a remote
 * IBinder. The Proxy turns each callback into a Parcel transaction, and Stub.onTransact reads it
 * back and invokes the abstract method. Each descriptor or interface token is assembled at run
 * time by a seeded char builder and interned, not read from a constant. A static default
 * implementation, settable once, receives calls that the remote end reports as unhandled.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Both callbacks declare RemoteException because through a Proxy they become blocking Binder
 * transactions that can fail or rethrow an exception raised on the far side.
 */
public interface ISMstPaymentListener extends IInterface {
    /**
     * The argument order matters: the Proxy writes errorCode before the bundle, and onTransact
     * reads them back in that same order.
     */
    void onFail(int errorCode, Bundle bundle) throws RemoteException;

    void onSuccess(SpayResponseInfo spayResponseInfo) throws RemoteException;

    /**
     * Receiving side: a concrete subclass supplies onSuccess and onFail, and this Binder decodes
     * incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements ISMstPaymentListener {
        private static final String DESCRIPTOR = "com.samsung.android.sdk.samsungpay.v2.payment.ISMstPaymentListener";
        /**
         * The Proxy passes these numbers literally to transact, and onTransact switches on the
         * same literals, so they must stay in step with both places.
         */
        static final int TRANSACTION_onFail = 2;
        static final int TRANSACTION_onSuccess = 1;

        /**
         * Sending side: it wraps a remote IBinder and marshals each callback into a transaction,
         * so a remote listener can be called like a local object.
         */
        private static class Proxy implements ISMstPaymentListener {
            /**
             * This field is static, so one fallback is shared by every Proxy in the process; it is
             * written only through Stub.setDefaultImpl.
             */
            public static ISMstPaymentListener sDefaultImpl;
            /**
             * The binder every transaction is sent through, fixed at construction.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped binder, not this proxy, so passing the proxy onward hands over
             * the original remote object.
             */
            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                // A fresh char array is built on each call; intern() makes equal results share one
                // pooled String instance.
                char[] c = interfaceDescriptorChars((0x27aeb3c8 ^ 0x57db5b49) - 61);
                return new String(c).intern();
            }

            /**
             * Packs the error code and optional bundle into a Parcel and makes a blocking call
             * with code 2; if the remote reports the code unhandled and a default exists, the call
             * goes there instead.
             */
            @Override // com.samsung.android.sdk.samsungpay.v2.payment.ISMstPaymentListener
            public void onFail(int errorCode, Bundle bundle) throws RemoteException {
                // Both parcels come from the platform pool and must be handed back, which the
                // finally block does on every exit path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because onTransact's enforceInterface reads it before
                    // any argument; the two strings must be equal for the call to pass.
                    char[] c = failTokenChars(27 - 1829338817 ^ 0x94d4f8d2);
                    _data.writeInterfaceToken(new String(c).intern());
                    _data.writeInt(errorCode);
                    // A leading int flag marks whether a bundle follows: 1 means it was written,
                    // and 0 means null, which the receiver turns back into null.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A flags value of 0 makes the call two-way, so it blocks until the reply
                    // arrives. If the remote handled the code, or no default exists, readException
                    // rethrows any exception the remote wrote into the reply.
                    if (this.mRemote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    // This is reached only when transact returned false and a default is set; the
                    // same arguments are then delivered locally and the reply is never read.
                    Stub.getDefaultImpl().onFail(errorCode, bundle);
                } finally {
                    // Recycling in finally returns both parcels even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Mirrors onFail with code 1 and a single nullable SpayResponseInfo argument, using
             * the same flag-then-payload layout and the same default fallback.
             */
            @Override // com.samsung.android.sdk.samsungpay.v2.payment.ISMstPaymentListener
            public void onSuccess(SpayResponseInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    char[] c = successTokenChars(102 - 858048252 ^ 0xe9266d4e);
                    _data.writeInterfaceToken(new String(c).intern());
                    if (info != null) {
                        _data.writeInt(1);
                        // Flag 0 is passed to writeToParcel; onTransact restores the object
                        // through SpayResponseInfo.CREATOR after reading the 1 flag.
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // As in onFail, a true result or an absent default leads to readException;
                    // only an unhandled code with a default set skips it.
                    if (this.mRemote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onSuccess(info);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Builds the interface token characters written by onSuccess from the given seed.
            private char[] successTokenChars(int seed) {
                // The array has 66 slots. One slot comes from the seed, and every other slot is an
                // earlier slot XOR a constant, so each right-hand index must be assigned before it
                // is read.
                char[] c = new char[66];
                // The (char) cast keeps only the low 16 bits of the XOR. Any change to the seed
                // expression at the call site or to this constant alters every character that
                // follows.
                c[64] = (char) (0x5441 ^ seed);
                c[5] = (char) (c[64] ^ 4);
                c[60] = (char) (c[64] ^ 0x16);
                c[24] = (char) (c[64] ^ 0x16);
                c[58] = (char) (c[64] ^ 0x29);
                c[27] = (char) (c[64] ^ 0x16);
                c[17] = (char) (c[24] ^ 0x1a);
                c[0] = (char) (c[17] ^ 0xa);
                c[44] = (char) (c[24] ^ 7);
                c[31] = (char) (c[5] ^ 0x11);
                c[49] = (char) (c[31] ^ 3);
                c[50] = (char) (c[0] ^ 0x17);
                c[63] = (char) (c[27] ^ 0x1d);
                c[15] = (char) (c[49] ^ 1);
                c[19] = (char) (c[0] ^ 0x4d);
                c[65] = (char) (c[64] ^ 0x17);
                c[57] = (char) (c[15] ^ 6);
                c[26] = (char) (c[44] ^ 0x19);
                c[23] = (char) (c[27] ^ 0x5d);
                c[7] = (char) (c[44] ^ 7);
                c[6] = (char) (c[5] ^ 0xc);
                c[61] = (char) (c[7] ^ 7);
                c[35] = (char) (c[7] ^ 5);
                c[25] = (char) (c[50] ^ 0x15);
                c[52] = (char) (c[49] ^ 0x12);
                c[45] = (char) (c[60] ^ 0x5d);
                c[40] = (char) (c[31] ^ 9);
                c[51] = (char) (c[31] ^ 0x20);
                c[56] = (char) (c[64] ^ 0xb);
                c[39] = (char) (c[64] ^ 4);
                c[9] = (char) (c[19] ^ 0x40);
                c[43] = (char) (c[65] ^ 0x1c);
                c[21] = (char) (c[63] ^ 0xa);
                c[10] = (char) (c[61] ^ 0x13);
                c[42] = (char) (c[44] ^ 0x11);
                c[32] = (char) (c[24] ^ 0x12);
                c[38] = (char) (c[35] ^ 6);
                c[30] = (char) (c[52] ^ 6);
                c[33] = (char) (c[5] ^ 0x18);
                c[4] = (char) (c[44] ^ 7);
                c[1] = (char) (c[51] ^ 0x3f);
                c[54] = (char) (c[64] ^ 8);
                c[13] = (char) (c[65] ^ 0x1c);
                c[8] = (char) (c[50] ^ 1);
                c[36] = (char) (c[6] ^ 0x5f);
                c[22] = (char) (c[27] ^ 0x18);
                c[46] = (char) (c[63] ^ 0x27);
                c[20] = (char) (c[64] ^ 0x16);
                c[2] = (char) (c[40] ^ 0x14);
                c[14] = (char) (c[58] ^ 0x28);
                c[59] = (char) (c[46] ^ 0x20);
                c[28] = (char) (c[23] ^ 0x5b);
                c[3] = (char) (c[30] ^ 0x49);
                c[41] = (char) (c[64] ^ 8);
                c[11] = (char) (c[20] ^ 0x5d);
                c[34] = (char) (c[64] ^ 0x4b);
                c[29] = (char) (c[41] ^ 3);
                c[48] = (char) (c[0] ^ 0x2e);
                c[55] = (char) (c[49] ^ 0x16);
                c[12] = (char) (c[65] ^ 0x13);
                c[53] = (char) (c[54] ^ 0x14);
                c[16] = (char) (c[11] ^ 0x41);
                c[47] = (char) (c[35] ^ 0x25);
                c[37] = (char) (c[30] ^ 0x49);
                c[18] = (char) (c[1] ^ 0xb);
                c[62] = (char) (c[58] ^ 0x29);
                // The caller wraps the array in a new String and interns it; the array itself is
                // not kept.
                return c;
            }

            // Builds the characters returned by getInterfaceDescriptor from the given seed.
            private char[] interfaceDescriptorChars(int seed) {
                // Same chained-XOR scheme as the token builders: one seeded slot, then 65 derived
                // ones, where reordering assignments would read a still-zero slot.
                char[] c = new char[66];
                // The 0xffff prefix affects only bits the char cast throws away, so only the low
                // 16 bits of the seed matter here.
                c[15] = (char) (0xffffe836 ^ seed);
                c[7] = (char) (c[15] ^ 1);
                c[47] = (char) (c[7] ^ 0x20);
                c[35] = (char) (c[15] ^ 4);
                c[39] = (char) (c[7] ^ 0x12);
                c[40] = (char) (c[7] ^ 0xa);
                c[10] = (char) (c[39] ^ 6);
                c[46] = (char) (c[39] ^ 0x28);
                c[33] = (char) (c[46] ^ 0x30);
                c[29] = (char) (c[35] ^ 0x18);
                c[56] = (char) (c[15] ^ 0x1c);
                c[21] = (char) (c[33] ^ 0x1d);
                c[38] = (char) (c[47] ^ 0x23);
                c[3] = (char) (c[33] ^ 0x57);
                c[8] = (char) (c[46] ^ 0x3c);
                c[31] = (char) (c[10] ^ 0x17);
                c[57] = (char) (c[40] ^ 0xd);
                c[60] = (char) (c[15] ^ 1);
                c[27] = (char) (c[8] ^ 6);
                c[22] = (char) (c[7] ^ 0x18);
                c[5] = (char) (c[15] ^ 0x13);
                c[20] = (char) (c[22] ^ 0x18);
                c[32] = (char) (c[10] ^ 6);
                c[58] = (char) (c[7] ^ 0x3f);
                c[4] = (char) (c[20] ^ 0);
                c[19] = (char) (c[5] ^ 0x4f);
                c[41] = (char) (c[27] ^ 0x1e);
                c[30] = (char) (c[7] ^ 0x14);
                c[16] = (char) (c[39] ^ 0xe);
                c[28] = (char) (c[4] ^ 6);
                c[64] = (char) (c[57] ^ 0x11);
                c[18] = (char) (c[41] ^ 9);
                c[54] = (char) (c[46] ^ 0x24);
                c[25] = (char) (c[39] ^ 0);
                c[23] = (char) (c[35] ^ 0x58);
                c[13] = (char) (c[60] ^ 0x1d);
                c[62] = (char) (c[30] ^ 2);
                c[51] = (char) (c[47] ^ 3);
                c[50] = (char) (c[30] ^ 0x13);
                c[63] = (char) (c[7] ^ 0x1d);
                c[59] = (char) (c[60] ^ 0x1a);
                c[12] = (char) (c[47] ^ 0x32);
                c[14] = (char) (c[39] ^ 5);
                c[53] = (char) (c[27] ^ 0xa);
                c[36] = (char) (c[47] ^ 0x61);
                c[1] = (char) (c[21] ^ 0xb);
                c[61] = (char) (c[13] ^ 0x1a);
                c[26] = (char) (c[5] ^ 0xc);
                c[2] = (char) (c[46] ^ 0x24);
                c[49] = (char) (c[63] ^ 0x1d);
                c[48] = (char) (c[5] ^ 0x2c);
                c[52] = (char) (c[50] ^ 0x15);
                c[37] = (char) (c[47] ^ 0x7d);
                c[44] = (char) (c[52] ^ 0x15);
                c[42] = (char) (c[44] ^ 0x11);
                c[34] = (char) (c[1] ^ 0x41);
                c[9] = (char) (c[64] ^ 0xb);
                c[0] = (char) (c[31] ^ 0x13);
                c[55] = (char) (c[58] ^ 0x29);
                c[6] = (char) (c[50] ^ 0x19);
                c[17] = (char) (c[40] ^ 0x10);
                c[24] = (char) (c[32] ^ 0x12);
                c[45] = (char) (c[12] ^ 0x4f);
                c[65] = (char) (c[47] ^ 0x21);
                c[11] = (char) (c[21] ^ 0x4a);
                c[43] = (char) (c[48] ^ 0x23);
                // Each call allocates a new array, so getInterfaceDescriptor does this work every
                // time it is invoked.
                return c;
            }

            // Builds the interface token characters written by onFail from the given seed.
            private char[] failTokenChars(int seed) {
                // The onFail token is rebuilt with each transaction. Its characters depend only on
                // the seed passed in and the constants below.
                char[] c = new char[66];
                // The root slot here is 60; every later assignment traces back to it through XOR
                // steps.
                c[60] = (char) (0x79fb ^ seed);
                c[14] = (char) (c[60] ^ 0x17);
                c[16] = (char) (c[60] ^ 0x1c);
                c[65] = (char) (c[14] ^ 0x16);
                c[64] = (char) (c[60] ^ 0x16);
                c[3] = (char) (c[16] ^ 0x41);
                c[12] = (char) (c[60] ^ 0x12);
                c[23] = (char) (c[64] ^ 0x4b);
                c[36] = (char) (c[16] ^ 0x5d);
                c[17] = (char) (c[64] ^ 0xc);
                c[28] = (char) (c[64] ^ 0x10);
                c[20] = (char) (c[3] ^ 0x5d);
                c[32] = (char) (c[16] ^ 0xe);
                c[42] = (char) (c[23] ^ 0x4b);
                c[8] = (char) (c[36] ^ 0x47);
                c[62] = (char) (c[12] ^ 4);
                c[38] = (char) (c[8] ^ 5);
                c[50] = (char) (c[8] ^ 1);
                c[48] = (char) (c[17] ^ 0x24);
                c[13] = (char) (c[17] ^ 7);
                c[56] = (char) (c[38] ^ 0x1e);
                c[55] = (char) (c[65] ^ 0x17);
                c[21] = (char) (c[55] ^ 1);
                c[49] = (char) (c[36] ^ 0x41);
                c[11] = (char) (c[65] ^ 0x5c);
                c[57] = (char) (c[11] ^ 0x5a);
                c[31] = (char) (c[32] ^ 0x11);
                c[58] = (char) (c[8] ^ 0x39);
                c[19] = (char) (c[13] ^ 0x40);
                c[46] = (char) (c[60] ^ 0x3a);
                c[22] = (char) (c[64] ^ 0xe);
                c[15] = (char) (c[20] ^ 1);
                c[44] = (char) (c[14] ^ 0x10);
                c[30] = (char) (c[62] ^ 2);
                c[24] = (char) (c[55] ^ 0x16);
                c[54] = (char) (c[55] ^ 8);
                c[41] = (char) (c[23] ^ 0x43);
                c[9] = (char) (c[57] ^ 0x1a);
                c[51] = (char) (c[50] ^ 0x24);
                c[39] = (char) (c[9] ^ 0xf);
                c[40] = (char) (c[31] ^ 9);
                c[6] = (char) (c[62] ^ 8);
                c[4] = (char) (c[23] ^ 0x5d);
                c[34] = (char) (c[28] ^ 0x5b);
                c[27] = (char) (c[20] ^ 0);
                c[59] = (char) (c[51] ^ 0x39);
                c[2] = (char) (c[55] ^ 8);
                c[63] = (char) (c[20] ^ 0x1d);
                c[7] = (char) (c[48] ^ 0x3e);
                c[0] = (char) (c[39] ^ 2);
                c[25] = (char) (c[62] ^ 4);
                c[10] = (char) (c[51] ^ 0x37);
                c[35] = (char) (c[57] ^ 2);
                c[5] = (char) (c[60] ^ 0x12);
                c[33] = (char) (c[22] ^ 0x12);
                c[61] = (char) (c[2] ^ 0x19);
                c[52] = (char) (c[9] ^ 0xf);
                c[1] = (char) (c[63] ^ 1);
                c[43] = (char) (c[8] ^ 0x1b);
                c[45] = (char) (c[57] ^ 0x5a);
                c[37] = (char) (c[13] ^ 0x40);
                c[47] = (char) (c[30] ^ 0x34);
                c[18] = (char) (c[45] ^ 0x4a);
                c[53] = (char) (c[1] ^ 0x16);
                c[29] = (char) (c[60] ^ 0x1d);
                c[26] = (char) (c[61] ^ 0x19);
                // The result must equal what onTransact enforces, or a call through this proxy is
                // rejected on the receiving side.
                return c;
            }
        }

        /**
         * First call wins: this returns false and leaves the field untouched if a default is
         * already set or if impl is null. Example: after setDefaultImpl(a) returns true, a later
         * setDefaultImpl(b) returns false and proxies keep falling back to a.
         */
        public static boolean setDefaultImpl(ISMstPaymentListener impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        /**
         * Read by every Proxy call at the moment transact returns false; null means there is no
         * fallback.
         */
        public static ISMstPaymentListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * attachInterface registers this object under the built descriptor, so queryLocalInterface
         * with an equal string returns this stub itself.
         */
        public Stub() {
            // The seed is a fixed constant expression, so every Stub attaches the same interned
            // string.
            char[] c = attachDescriptorChars(-2 - 721720590 ^ 0xa3b6bc47);
            attachInterface(this, new String(c).intern());
        }

        /**
         * Converts a raw IBinder, for example from a service connection, into a listener the
         * caller can invoke.
         */
        public static ISMstPaymentListener asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy around nothing.
            if (obj == null) {
                return null;
            }
            char[] c = queryDescriptorChars(59 - 2025152219 ^ 0xbc224da5);
            // queryLocalInterface returns an object only when the binder lives in this process and
            // was attached under an equal descriptor; a remote binder yields null.
            IInterface iin = obj.queryLocalInterface(new String(c).intern());
            // Anything other than a local ISMstPaymentListener is wrapped in a new Proxy, so every
            // cross-process call goes through Parcel marshalling.
            if (iin == null || !(iin instanceof ISMstPaymentListener)) {
                return new Proxy(obj);
            }
            // The same-process case skips marshalling entirely, and calls go straight to the
            // stub's methods.
            return (ISMstPaymentListener) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // The stub is its own binder, which is what lets it be passed to other processes.
            return this;
        }

        /**
         * Dispatches incoming Binder transactions by code: 1 decodes an onSuccess call, 2 decodes
         * an onFail call, and the interface query replies with the descriptor. Every other code
         * goes to Binder's default handling.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle _arg1;
            // The descriptor is built once per transaction, before the switch, even for codes that
            // never use it.
            char[] c = transactDescriptorChars((0x538468dd ^ 0x5155d75b) - 2);
            switch (code) {
                case 1:
                    // enforceInterface compares the token the caller wrote first with this string
                    // and throws a SecurityException on a mismatch, so no arguments are read for a
                    // wrong caller.
                    data.enforceInterface(new String(c).intern());
                    // The flag int decides whether to decode: nonzero reads an SpayResponseInfo
                    // through its CREATOR, and zero passes null, matching the Proxy's write order.
                    SpayResponseInfo _arg0 = data.readInt() != 0 ? SpayResponseInfo.CREATOR.createFromParcel(data) : null;
                    onSuccess(_arg0);
                    // writeNoException lets the Proxy's readException return normally; an
                    // exception thrown by onSuccess propagates to Binder's handling instead.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(new String(c).intern());
                    // The error code is read before the bundle flag because the Proxy wrote them
                    // in that order; swapping the reads would misread both.
                    int _arg02 = data.readInt();
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    // Like onSuccess, this runs on the Binder thread that received the
                    // transaction.
                    onFail(_arg02, _arg1);
                    reply.writeNoException();
                    return true;
                // This value is IBinder.INTERFACE_TRANSACTION, the platform's descriptor query, so
                // it is answered without an interface check.
                case 1598968902:
                    // The reply holds only the descriptor string; no exception header is written
                    // for this code.
                    reply.writeString(new String(c).intern());
                    return true;
                default:
                    // Unknown codes are left to Binder.onTransact, which returns false for codes
                    // it does not handle. A Proxy sees that false result and may fall back to the
                    // default implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        // Builds the descriptor characters attached in the constructor from the given seed.
        private static char[] attachDescriptorChars(int seed) {
            // Static because the constructor calls it; it fills 66 slots from slot 6 outward, and
            // each slot depends on one already assigned.
            char[] c = new char[66];
            // Only the low 16 bits of the seed XOR survive the char cast.
            c[6] = (char) (0xffffd6da ^ seed);
            c[1] = (char) (c[6] ^ 2);
            c[17] = (char) (c[6] ^ 4);
            c[4] = (char) (c[6] ^ 0x1e);
            c[58] = (char) (c[1] ^ 0x23);
            c[7] = (char) (c[6] ^ 0x1e);
            c[63] = (char) (c[6] ^ 3);
            c[41] = (char) (c[17] ^ 4);
            c[52] = (char) (c[63] ^ 0xf);
            c[32] = (char) (c[52] ^ 0);
            c[35] = (char) (c[4] ^ 5);
            c[9] = (char) (c[6] ^ 3);
            c[20] = (char) (c[58] ^ 0x3f);
            c[62] = (char) (c[20] ^ 0x16);
            c[14] = (char) (c[4] ^ 0x17);
            c[49] = (char) (c[9] ^ 0x1d);
            c[65] = (char) (c[52] ^ 0x13);
            c[33] = (char) (c[6] ^ 0x14);
            c[43] = (char) (c[41] ^ 3);
            c[30] = (char) (c[43] ^ 9);
            c[13] = (char) (c[62] ^ 0xb);
            c[24] = (char) (c[62] ^ 0x16);
            c[29] = (char) (c[35] ^ 0x18);
            c[10] = (char) (c[30] ^ 0);
            c[44] = (char) (c[35] ^ 2);
            c[16] = (char) (c[9] ^ 1);
            c[38] = (char) (c[14] ^ 0x14);
            c[57] = (char) (c[65] ^ 6);
            c[28] = (char) (c[13] ^ 0x1b);
            c[61] = (char) (c[38] ^ 4);
            c[27] = (char) (c[61] ^ 7);
            c[39] = (char) (c[17] ^ 8);
            c[2] = (char) (c[39] ^ 0xc);
            c[50] = (char) (c[1] ^ 0x1b);
            c[3] = (char) (c[44] ^ 0x5a);
            c[31] = (char) (c[38] ^ 0);
            c[64] = (char) (c[52] ^ 4);
            c[46] = (char) (c[41] ^ 0x24);
            c[60] = (char) (c[64] ^ 0x16);
            c[51] = (char) (c[35] ^ 0x26);
            c[21] = (char) (c[10] ^ 3);
            c[48] = (char) (c[27] ^ 0x3e);
            c[15] = (char) (c[1] ^ 0x1d);
            c[23] = (char) (c[62] ^ 0x4b);
            c[18] = (char) (c[24] ^ 0x17);
            c[37] = (char) (c[30] ^ 0x49);
            c[53] = (char) (c[38] ^ 9);
            c[54] = (char) (c[52] ^ 0xc);
            c[12] = (char) (c[49] ^ 0x12);
            c[47] = (char) (c[44] ^ 0x27);
            c[19] = (char) (c[12] ^ 0x4f);
            c[0] = (char) (c[30] ^ 4);
            c[55] = (char) (c[13] ^ 0xb);
            c[22] = (char) (c[46] ^ 0x22);
            c[34] = (char) (c[1] ^ 0x41);
            c[56] = (char) (c[9] ^ 0);
            c[5] = (char) (c[9] ^ 0xf);
            c[59] = (char) (c[31] ^ 0x19);
            c[36] = (char) (c[60] ^ 0x41);
            c[42] = (char) (c[14] ^ 1);
            c[25] = (char) (c[52] ^ 0);
            c[8] = (char) (c[9] ^ 0x1b);
            c[26] = (char) (c[33] ^ 0x14);
            c[11] = (char) (c[5] ^ 0x4f);
            c[45] = (char) (c[12] ^ 0x4f);
            c[40] = (char) (c[52] ^ 0x18);
            // The constructor interns this array's String before attaching it, so every Stub
            // instance registers one shared string object.
            return c;
        }

        // Builds the descriptor characters checked in onTransact from the given seed.
        private char[] transactDescriptorChars(int seed) {
            // This builder is an instance method yet reads no instance state; its output depends
            // on the seed alone.
            char[] c = new char[66];
            // The root is slot 55, and all 65 other slots derive from it by XOR chains.
            c[55] = (char) (0xffffbfe1 ^ seed);
            c[65] = (char) (c[55] ^ 0x17);
            c[32] = (char) (c[55] ^ 4);
            c[39] = (char) (c[55] ^ 4);
            c[47] = (char) (c[55] ^ 0x36);
            c[62] = (char) (c[47] ^ 0x36);
            c[26] = (char) (c[47] ^ 0x3e);
            c[5] = (char) (c[26] ^ 0xc);
            c[29] = (char) (c[39] ^ 0xf);
            c[43] = (char) (c[39] ^ 0xf);
            c[50] = (char) (c[47] ^ 0x27);
            c[3] = (char) (c[5] ^ 0x4f);
            c[46] = (char) (c[26] ^ 0x24);
            c[34] = (char) (c[39] ^ 0x4f);
            c[18] = (char) (c[39] ^ 5);
            c[30] = (char) (c[18] ^ 3);
            c[52] = (char) (c[55] ^ 4);
            c[25] = (char) (c[62] ^ 4);
            c[17] = (char) (c[32] ^ 8);
            c[40] = (char) (c[46] ^ 0x30);
            c[45] = (char) (c[40] ^ 0x57);
            c[33] = (char) (c[46] ^ 0x30);
            c[54] = (char) (c[3] ^ 0x43);
            c[28] = (char) (c[33] ^ 0xc);
            c[14] = (char) (c[18] ^ 0);
            c[22] = (char) (c[43] ^ 5);
            c[56] = (char) (c[62] ^ 0xb);
            c[24] = (char) (c[30] ^ 0x14);
            c[49] = (char) (c[47] ^ 0x20);
            c[61] = (char) (c[34] ^ 0x5a);
            c[4] = (char) (c[52] ^ 0x12);
            c[11] = (char) (c[5] ^ 0x4f);
            c[64] = (char) (c[4] ^ 0x16);
            c[1] = (char) (c[61] ^ 0x1b);
            c[15] = (char) (c[52] ^ 0x13);
            c[20] = (char) (c[18] ^ 0x17);
            c[16] = (char) (c[22] ^ 4);
            c[35] = (char) (c[39] ^ 0x17);
            c[9] = (char) (c[64] ^ 0xb);
            c[41] = (char) (c[61] ^ 0x19);
            c[38] = (char) (c[64] ^ 0x15);
            c[2] = (char) (c[3] ^ 0x43);
            c[12] = (char) (c[55] ^ 4);
            c[36] = (char) (c[54] ^ 0x5f);
            c[53] = (char) (c[61] ^ 0xd);
            c[8] = (char) (c[26] ^ 0x18);
            c[7] = (char) (c[5] ^ 0x12);
            c[21] = (char) (c[30] ^ 3);
            c[10] = (char) (c[29] ^ 9);
            c[19] = (char) (c[7] ^ 0x5d);
            c[60] = (char) (c[53] ^ 0xa);
            c[6] = (char) (c[18] ^ 9);
            c[44] = (char) (c[16] ^ 0x1b);
            c[57] = (char) (c[41] ^ 0x19);
            c[58] = (char) (c[6] ^ 0x21);
            c[51] = (char) (c[24] ^ 0x23);
            c[31] = (char) (c[4] ^ 3);
            c[37] = (char) (c[47] ^ 0x7d);
            c[63] = (char) (c[58] ^ 0x22);
            c[13] = (char) (c[64] ^ 0xb);
            c[27] = (char) (c[35] ^ 5);
            c[23] = (char) (c[46] ^ 0x67);
            c[48] = (char) (c[29] ^ 0x23);
            c[0] = (char) (c[30] ^ 4);
            c[42] = (char) (c[18] ^ 1);
            c[59] = (char) (c[25] ^ 8);
            // onTransact compares this result with incoming tokens, and also returns it for the
            // descriptor query.
            return c;
        }

        // Builds the descriptor characters used for the local interface lookup from the given seed.
        private static char[] queryDescriptorChars(int seed) {
            // Static because asInterface is static and has no stub instance to call through.
            char[] c = new char[66];
            // Slot 5 seeds the chain, and some steps XOR with 0, which copies a character
            // unchanged.
            c[5] = (char) (0xffffeca4 ^ seed);
            c[39] = (char) (c[5] ^ 0);
            c[0] = (char) (c[5] ^ 2);
            c[31] = (char) (c[39] ^ 0x11);
            c[40] = (char) (c[31] ^ 9);
            c[22] = (char) (c[31] ^ 0x1b);
            c[61] = (char) (c[31] ^ 4);
            c[35] = (char) (c[61] ^ 2);
            c[25] = (char) (c[35] ^ 0x17);
            c[52] = (char) (c[25] ^ 0);
            c[53] = (char) (c[5] ^ 0x18);
            c[10] = (char) (c[53] ^ 0x1e);
            c[60] = (char) (c[61] ^ 7);
            c[20] = (char) (c[10] ^ 0x14);
            c[21] = (char) (c[60] ^ 0x17);
            c[46] = (char) (c[0] ^ 0x2a);
            c[2] = (char) (c[10] ^ 0xa);
            c[8] = (char) (c[5] ^ 0x14);
            c[58] = (char) (c[2] ^ 0x21);
            c[4] = (char) (c[5] ^ 0x12);
            c[6] = (char) (c[61] ^ 0x19);
            c[56] = (char) (c[5] ^ 0xf);
            c[64] = (char) (c[25] ^ 4);
            c[36] = (char) (c[46] ^ 0x7b);
            c[9] = (char) (c[6] ^ 3);
            c[48] = (char) (c[61] ^ 0x39);
            c[14] = (char) (c[48] ^ 0x29);
            c[51] = (char) (c[0] ^ 0x33);
            c[62] = (char) (c[5] ^ 4);
            c[13] = (char) (c[0] ^ 0xd);
            c[12] = (char) (c[25] ^ 0);
            c[63] = (char) (c[10] ^ 9);
            c[3] = (char) (c[40] ^ 0x57);
            c[44] = (char) (c[35] ^ 2);
            c[49] = (char) (c[56] ^ 0x1d);
            c[37] = (char) (c[8] ^ 0x5b);
            c[30] = (char) (c[20] ^ 0x14);
            c[27] = (char) (c[35] ^ 5);
            c[43] = (char) (c[51] ^ 0x3e);
            c[11] = (char) (c[46] ^ 0x67);
            c[50] = (char) (c[51] ^ 0x24);
            c[15] = (char) (c[35] ^ 4);
            c[19] = (char) (c[58] ^ 0x62);
            c[26] = (char) (c[0] ^ 0xe);
            c[65] = (char) (c[53] ^ 0xb);
            c[24] = (char) (c[46] ^ 0x3a);
            c[33] = (char) (c[37] ^ 0x57);
            c[42] = (char) (c[2] ^ 8);
            c[29] = (char) (c[3] ^ 0x40);
            c[38] = (char) (c[25] ^ 0x11);
            c[45] = (char) (c[40] ^ 0x57);
            c[41] = (char) (c[35] ^ 0x1b);
            c[55] = (char) (c[24] ^ 0x16);
            c[23] = (char) (c[62] ^ 0x4b);
            c[32] = (char) (c[38] ^ 0x11);
            c[57] = (char) (c[58] ^ 0x38);
            c[18] = (char) (c[9] ^ 0xa);
            c[7] = (char) (c[55] ^ 0x16);
            c[17] = (char) (c[2] ^ 4);
            c[59] = (char) (c[33] ^ 0x10);
            c[28] = (char) (c[21] ^ 0x11);
            c[34] = (char) (c[60] ^ 0x5d);
            c[1] = (char) (c[39] ^ 0xe);
            c[16] = (char) (c[37] ^ 0x41);
            c[54] = (char) (c[34] ^ 0x43);
            c[47] = (char) (c[48] ^ 0x1e);
            // asInterface's local lookup succeeds only when this string equals the one a
            // same-process Stub attached.
            return c;
        }
    }

    /**
     * A do-nothing implementation that can be passed to Stub.setDefaultImpl so unhandled remote
     * calls are silently absorbed.
     */
    class Default implements ISMstPaymentListener {
        @Override
        public IBinder asBinder() {
            // It returns null because this object is never backed by a binder and cannot be sent
            // to another process.
            return null;
        }

        /**
         * The failure is discarded: the error code and bundle are ignored.
         */
        @Override
        public void onFail(int errorCode, Bundle bundle) {}

        /**
         * A success call is accepted and ignored, and the info argument may be null.
         */
        @Override
        public void onSuccess(SpayResponseInfo info) {}
    }
}
