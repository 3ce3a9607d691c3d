/*
 * Declares the callback that getMapAsync takes to receive a GoogleMapDelegate.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnMapReadyCallback extends IInterface {
   void onMapReady(GoogleMapDelegate delegate) throws RemoteException;
}
