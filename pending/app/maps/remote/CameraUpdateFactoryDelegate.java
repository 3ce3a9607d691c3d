/*
 * Declares the binder interface that builds camera updates from a point and zoom, a full
 * CameraPosition or bounds; each method returns an opaque ObjectWrapper, the same type
 * GoogleMapDelegate's camera methods accept.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import wrapper.ObjectWrapper;

public interface CameraUpdateFactoryDelegate extends IInterface {
   @NonNull
   ObjectWrapper newLatLngZoom(@NonNull LatLng latLng, float zoom) throws RemoteException;

   @NonNull
   ObjectWrapper newCameraPosition(@NonNull CameraPosition cameraPosition) throws RemoteException;

   /**
    * Takes an int padding alongside the bounds, where the other builders take a zoom or nothing
    * extra.
    */
   @NonNull
   ObjectWrapper newLatLngBounds(@NonNull LatLngBounds bounds, int padding) throws RemoteException;
}
