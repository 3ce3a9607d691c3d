/*
 * Declares the entry point that creates map-related delegates from a wrapped context: fragment,
 * Street View and map view delegates, plus the camera update and overlay factories. Two
 * initializers take the same context and an int version, and getApiVersion returns an int.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

import javax.annotation.Nullable;

import mapscore.OverlayFactoryDelegate;
import wrapper.ObjectWrapper;

public interface MapCreatorDelegate extends IInterface {
   /**
    * The options may be null; createMapViewDelegate takes only the context and receives its
    * options later through MapViewDelegate.initialize.
    */
   MapFragmentDelegate createMapFragmentDelegate(ObjectWrapper context, @Nullable GoogleMapOptions googleMapOptions) throws RemoteException;

   StreetViewDelegate createStreetViewDelegate(ObjectWrapper context, @Nullable StreetViewPanoramaOptions streetViewPanoramaOptions) throws RemoteException;

   MapViewDelegate createMapViewDelegate(ObjectWrapper context) throws RemoteException;

   void initialize(ObjectWrapper context, int version) throws RemoteException;

   CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;

   OverlayFactoryDelegate getOverlayFactoryDelegate() throws RemoteException;

   void initializeDeferred(ObjectWrapper context, int version) throws RemoteException;

   int getApiVersion() throws RemoteException;
}
