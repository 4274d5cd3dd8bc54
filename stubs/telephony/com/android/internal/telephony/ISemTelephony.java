/*
 * Stand-in for Samsung's hidden ISemTelephony binder interface, which only Samsung's framework has: the two
 * calls of it that the root helper (dev.sytarex.bunnylock.root.Samsung) makes, and the Stub.asInterface it
 * reaches them through. stubs.telephony.FakeTelephony serves it as the "isemtelephony" service.
 */
package com.android.internal.telephony;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISemTelephony extends IInterface {
    String DESCRIPTOR = "com.android.internal.telephony.ISemTelephony";

    int getNrMode(int slot) throws RemoteException;

    boolean setNrMode(int slot, int mode, boolean persist, String callingPackage) throws RemoteException;

    abstract class Stub {
        public static ISemTelephony asInterface(IBinder binder) {
            return binder == null ? null : (ISemTelephony) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
