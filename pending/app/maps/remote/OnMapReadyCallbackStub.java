/*
 * Turns an incoming binder transaction with code 1 into a call to the abstract onMapReady,
 * converting the received binder into a GoogleMapDelegate first. A null binder yields a null
 * delegate; otherwise a local object of that type is used directly and any other binder is wrapped
 * in GoogleMapDelegateProxy.
 */
package app.maps.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import mapscore.BaseStub;
import mapscore.ParcelHelper;

public abstract class OnMapReadyCallbackStub extends BaseStub implements OnMapReadyCallback {
   public OnMapReadyCallbackStub() {
      super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
   }

   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 1) {
         return false;
      } else {
         // Use the local delegate when it lives in this process, otherwise wrap the remote binder
         IBinder binder = data.readStrongBinder();
         GoogleMapDelegate delegate;
         if (binder == null) {
            delegate = null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            // A local interface of another type, or none at all, fails this check and falls back
            // to the proxy.
            if (localInterface instanceof GoogleMapDelegate) {
               delegate = (GoogleMapDelegate)localInterface;
            } else {
               delegate = new GoogleMapDelegateProxy(binder);
            }
         }

         ParcelHelper.finishReading(data);
         this.onMapReady(delegate);
         reply.writeNoException();
         return true;
      }
   }
}
