/*
 * Declares a marker click callback that returns a boolean for the clicked marker.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import mapscore.MarkerDelegate;

public interface OnMarkerClickListenerDelegate extends IInterface {
   boolean onMarkerClick(MarkerDelegate marker) throws RemoteException;
}
