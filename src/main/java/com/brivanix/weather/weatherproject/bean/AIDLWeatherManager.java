/*
 * Defines a Binder contract through which one process asks another for current weather, daily and
 * hourly forecast lists and a temperature icon string. Stub is the serving side: a service
 * subclasses it and implements the four getters, and onTransact maps each incoming transaction
 * code to one getter and writes the result into the reply Parcel. Proxy is the calling side: each
 * method writes the interface token, sends the matching code through transact, rethrows any remote
 * exception and reads the result back in the layout the Stub wrote. Proxy is private, so callers
 * reach it only through asInterface.
 */
package com.brivanix.weather.weatherproject.bean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface AIDLWeatherManager extends IInterface {
    /**
     * May return null; the Stub sends that as a lone 0 flag and the Proxy turns it back into null.
     */
    WidgetNewCurrently getWeatherCurrentBean() throws RemoteException;

    List<WidgetNewDay> getWeatherDayBean() throws RemoteException;

    List<WidgetNewHour> getWeatherHourBean() throws RemoteException;

    String getTempIcon() throws RemoteException;

    abstract class Stub extends Binder implements AIDLWeatherManager {
        /**
         * Sent as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact, so both processes must use the identical string or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.brivanix.weather.weatherproject.bean.AIDLWeatherManager";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must match on both sides; inserting or
         * reordering one shifts the meaning of every later code for a peer built with the old
         * numbering.
         */
        static final int TRANSACTION_getWeatherCurrentBean = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getWeatherDayBean = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getWeatherHourBean = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getTempIcon = FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when caller and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself when the binder is local (calls then
         * skip parceling entirely), and otherwise a new Proxy that marshals every call across the
         * binder.
         */
        public static AIDLWeatherManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                return (iInterface != null && iInterface instanceof AIDLWeatherManager) ? (AIDLWeatherManager) iInterface : new AIDLWeatherManager.Stub.Proxy(obj);
            }
        }

        /**
         * The Stub is the binder itself, so handing it to the framework exposes onTransact to
         * other processes.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for the codes handled here; any other code goes to Binder.onTransact, which
         * returns false for codes it does not know.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            switch (code) {
                case TRANSACTION_getWeatherCurrentBean:
                    data.enforceInterface(DESCRIPTOR);
                    WidgetNewCurrently _result = this.getWeatherCurrentBean();
                    // writeNoException goes first so the Proxy's readException finds a success
                    // header before the payload.
                    reply.writeNoException();
                    // A leading int marks presence: 1 followed by the object's fields, or 0 alone
                    // for null, which tells the Proxy whether to call CREATOR.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                case TRANSACTION_getWeatherDayBean:
                    data.enforceInterface(DESCRIPTOR);
                    List<WidgetNewDay> _result2 = this.getWeatherDayBean();
                    reply.writeNoException();
                    // writeTypedList writes the size and then each element, or -1 for a null list,
                    // which is the layout createTypedArrayList expects in the Proxy.
                    reply.writeTypedList(_result2);
                    break;
                case TRANSACTION_getWeatherHourBean:
                    data.enforceInterface(DESCRIPTOR);
                    List<WidgetNewHour> _result3 = this.getWeatherHourBean();
                    reply.writeNoException();
                    reply.writeTypedList(_result3);
                    break;
                case TRANSACTION_getTempIcon:
                    data.enforceInterface(DESCRIPTOR);
                    String _result4 = this.getTempIcon();
                    reply.writeNoException();
                    reply.writeString(_result4);
                    break;
                // Replies with DESCRIPTOR to the framework's interface-descriptor query.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    break;
                default:
                    result = super.onTransact(code, data, reply, flags);
            }

            return result;
        }

        /**
         * Wraps a remote binder and turns each interface call into a blocking transact; the binder
         * is its only state.
         */
        private static class Proxy implements AIDLWeatherManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the remote binder, not this wrapper, so passing it back into asInterface
             * yields a new Proxy for the same remote.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public WidgetNewCurrently getWeatherCurrentBean() throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, so they are
                // given back even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                WidgetNewCurrently _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call: the thread waits until the Stub has
                    // written the reply.
                    this.mRemote.transact(TRANSACTION_getWeatherCurrentBean, _data, _reply, 0);
                    // Rethrows an exception the service wrote in place of writeNoException, before
                    // any payload is read.
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        // Reached only for a non-zero flag; the object's fields follow directly in
                        // the reply.
                        _result = WidgetNewCurrently.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public List<WidgetNewDay> getWeatherDayBean() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                List<WidgetNewDay> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getWeatherDayBean, _data, _reply, 0);
                    _reply.readException();
                    // Yields null when the Stub wrote -1 for a null list, otherwise a new
                    // ArrayList rebuilt element by element through WidgetNewDay.CREATOR.
                    _result = _reply.createTypedArrayList(WidgetNewDay.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public List<WidgetNewHour> getWeatherHourBean() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                List<WidgetNewHour> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getWeatherHourBean, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(WidgetNewHour.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public String getTempIcon() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getTempIcon, _data, _reply, 0);
                    _reply.readException();
                    // Reads what writeString wrote on the other side, which may be null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
