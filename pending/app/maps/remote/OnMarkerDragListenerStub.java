/*
 * Routes drag transactions to the abstract drag callbacks: code 1 goes to onMarkerDragStart, 2 to
 * onMarkerDrag and 3 to onMarkerDragEnd. Each branch converts the marker binder with
 * MarkerDelegateStub.asInterface and finishes reading before the call; all three share one
 * no-exception reply and carry no result.
 */
package app.maps.remote;

import android.os.Parcel;
import android.os.RemoteException;

import mapscore.BaseStub;
import mapscore.MarkerDelegate;
import mapscore.MarkerDelegateStub;
import mapscore.ParcelHelper;

public abstract class OnMarkerDragListenerStub extends BaseStub implements OnMarkerDragListener {
   public OnMarkerDragListenerStub() {
      super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
   }

   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes 1, 2 and 3 are drag start, drag and drag end
      if (code != 1) {
         if (code != 2) {
            if (code != 3) {
               // Codes outside 1 to 3 return false before anything is written to the reply.
               return false;
            }

            MarkerDelegate endMarker = MarkerDelegateStub.asInterface(data.readStrongBinder());
            ParcelHelper.finishReading(data);
            this.onMarkerDragEnd(endMarker);
         } else {
            MarkerDelegate dragMarker = MarkerDelegateStub.asInterface(data.readStrongBinder());
            ParcelHelper.finishReading(data);
            this.onMarkerDrag(dragMarker);
         }
      } else {
         MarkerDelegate startMarker = MarkerDelegateStub.asInterface(data.readStrongBinder());
         ParcelHelper.finishReading(data);
         this.onMarkerDragStart(startMarker);
      }

      // Written once after the branches, since none of the three callbacks returns a value.
      reply.writeNoException();
      return true;
   }
}
