/*
 * Defines a Binder IPC contract with two calls, warmUp and newSession, and a client-side Proxy
 * that marshals each call into a Parcel transaction. Stub.asInterface turns an IBinder into this
 * interface: it returns the local object when the binder lives in the same process and a Proxy
 * otherwise. Each Proxy call writes the interface token and its arguments, sends a numbered
 * transaction, rethrows any remote exception, and reads an int reply as the boolean result.
 */
package d.a.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

public interface ICustomTabsService extends IInterface {
    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean warmUp(long value) throws RemoteException;

    public static abstract class Stub extends Binder implements ICustomTabsService {
        public static ICustomTabsService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // This descriptor must match the one the service registered, and every Proxy call
            // writes the same token first so the receiving side can check it.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            // A null local object, or one of another type, means the binder is served elsewhere,
            // so calls are routed through a Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ICustomTabsService)) {
                return new Proxy(iBinder);
            }
            return (ICustomTabsService) queryLocalInterface;
        }

        private static class Proxy implements ICustomTabsService {
            private IBinder binder;

            Proxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public boolean warmUp(long value) throws RemoteException {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(value);
                    // Code 2 identifies warmUp and must match the service side; flag 0 makes this
                    // a blocking two-way call that waits for the reply.
                    this.binder.transact(2, data, reply, 0);
                    reply.readException();
                    // Any nonzero reply, such as 1 or 5, reads as true; only 0 gives false.
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    // Both parcels come from a shared pool, so they are recycled here even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                boolean result = true;
                IBinder callbackBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null callback writes a null binder instead of failing, and the call is
                    // then sent as transaction code 3.
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(callbackBinder);
                    this.binder.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
