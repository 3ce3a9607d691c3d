/*
 * Receives info-window requests arriving as binder transactions and routes them to the abstract
 * getInfoWindow or getInfoContents that a subclass supplies. Each handled call reads the marker
 * binder, converts it through MarkerDelegateStub.asInterface, finishes reading, invokes the
 * method, then writes a no-exception header followed by the returned wrapper.
 */
package app.maps.remote;

import android.os.Parcel;
import android.os.RemoteException;

import mapscore.BaseStub;
import mapscore.MarkerDelegate;
import mapscore.MarkerDelegateStub;
import mapscore.ParcelHelper;
import wrapper.ObjectWrapper;

public abstract class InfoWindowAdapterStub extends BaseStub implements InfoWindowAdapter {
   public InfoWindowAdapterStub() {
      super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
   }

   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Code 1 asks for the whole window, code 2 for its contents
      if (code != 1) {
         if (code != 2) {
            // Any code other than 1 or 2 returns false and leaves the reply untouched.
            return false;
         }

         MarkerDelegate contentsMarker = MarkerDelegateStub.asInterface(data.readStrongBinder());
         ParcelHelper.finishReading(data);
         ObjectWrapper contents = this.getInfoContents(contentsMarker);
         // The no-exception header must precede the result, since the caller reads the status
         // before the wrapper.
         reply.writeNoException();
         ParcelHelper.writeStrongInterface(reply, contents);
      } else {
         MarkerDelegate windowMarker = MarkerDelegateStub.asInterface(data.readStrongBinder());
         ParcelHelper.finishReading(data);
         ObjectWrapper window = this.getInfoWindow(windowMarker);
         reply.writeNoException();
         ParcelHelper.writeStrongInterface(reply, window);
      }

      return true;
   }
}
