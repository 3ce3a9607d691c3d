/*
 * Declares the fragment-side map delegate, which receives fragment lifecycle calls from onInflate
 * and onCreate through onResume, onPause, onStop, onDestroyView and onDestroy, and hands over the
 * map through getMapAsync.
 */
package app.maps.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import wrapper.ObjectWrapper;

public interface MapFragmentDelegate extends IInterface {
   void onInflate(@NonNull Bundle attributes) throws RemoteException;

   void onDestroy() throws RemoteException;

   @NonNull
   ObjectWrapper getView() throws RemoteException;

   void onSaveInstanceState(@NonNull Bundle outState) throws RemoteException;

   void onPause() throws RemoteException;

   void onCreate(@NonNull Bundle savedInstanceState) throws RemoteException;

   /**
    * Returns nothing; the map arrives when the callback's onMapReady is invoked with a
    * GoogleMapDelegate.
    */
   void getMapAsync(OnMapReadyCallback callback) throws RemoteException;

   void onLowMemory() throws RemoteException;

   void onResume() throws RemoteException;

   void onStart() throws RemoteException;

   void onStop() throws RemoteException;

   void onDestroyView() throws RemoteException;
}
