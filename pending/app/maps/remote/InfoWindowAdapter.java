/*
 * Declares the two callbacks used to build a marker's info window; each takes the marker and
 * returns an ObjectWrapper.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import mapscore.MarkerDelegate;
import wrapper.ObjectWrapper;

public interface InfoWindowAdapter extends IInterface {
   ObjectWrapper getInfoContents(MarkerDelegate marker) throws RemoteException;

   ObjectWrapper getInfoWindow(MarkerDelegate marker) throws RemoteException;
}
