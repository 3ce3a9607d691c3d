/*
 * Declares the three marker drag callbacks, onMarkerDragStart, onMarkerDrag and onMarkerDragEnd,
 * each receiving the marker as a MarkerDelegate.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import mapscore.MarkerDelegate;

public interface OnMarkerDragListener extends IInterface {
   void onMarkerDragStart(MarkerDelegate marker) throws RemoteException;

   void onMarkerDrag(MarkerDelegate marker) throws RemoteException;

   void onMarkerDragEnd(MarkerDelegate marker) throws RemoteException;
}
