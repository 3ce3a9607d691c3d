/*
 * Declares conversion of a wrapped screen point into a LatLng through fromScreenLocation, both
 * marked non-null.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import wrapper.ObjectWrapper;

public interface Projection extends IInterface {
   @NonNull
   LatLng fromScreenLocation(@NonNull ObjectWrapper point) throws RemoteException;
}
