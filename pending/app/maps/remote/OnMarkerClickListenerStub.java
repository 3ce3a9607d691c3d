/*
 * Handles transaction code 1 by unpacking the marker binder, calling the abstract onMarkerClick
 * and replying with its boolean; any other code returns false.
 */
package app.maps.remote;

import android.os.Parcel;
import android.os.RemoteException;

import mapscore.BaseStub;
import mapscore.MarkerDelegate;
import mapscore.MarkerDelegateStub;
import mapscore.ParcelHelper;

public abstract class OnMarkerClickListenerStub extends BaseStub implements OnMarkerClickListenerDelegate {
   public OnMarkerClickListenerStub() {
      super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
   }

   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 1) {
         return false;
      } else {
         MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
         ParcelHelper.finishReading(data);
         boolean handled = this.onMarkerClick(marker);
         reply.writeNoException();
         // The boolean follows the no-exception header, matching the order in which the caller
         // reads the reply.
         ParcelHelper.writeBoolean(reply, handled);
         return true;
      }
   }
}
