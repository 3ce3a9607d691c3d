/*
 * Declares the view-side map delegate: initialize supplies the context, optional GoogleMapOptions
 * and saved state, onCreateView returns the created view as an ObjectWrapper, and the remaining
 * methods carry lifecycle events. Unlike MapFragmentDelegate, it has onCreateView and initialize
 * in place of onInflate and getView.
 */
package app.maps.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMapOptions;

import javax.annotation.Nullable;

import wrapper.ObjectWrapper;

public interface MapViewDelegate extends IInterface {
   /**
    * Both the inflater and the container arrive wrapped, so the delegate receives them without
    * their concrete types.
    */
   @NonNull
   ObjectWrapper onCreateView(@NonNull ObjectWrapper inflater, @NonNull ObjectWrapper container, @NonNull Bundle savedInstanceState) throws RemoteException;

   void initialize(@NonNull ObjectWrapper context, @Nullable GoogleMapOptions options, @NonNull Bundle savedInstanceState) throws RemoteException;

   void onDestroy() throws RemoteException;

   void onSaveInstanceState(@NonNull Bundle outState) throws RemoteException;

   void onPause() throws RemoteException;

   void onCreate(@NonNull Bundle savedInstanceState) throws RemoteException;

   void getMapAsync(OnMapReadyCallback callback) throws RemoteException;

   void onLowMemory() throws RemoteException;

   void onResume() throws RemoteException;

   void onStart() throws RemoteException;

   void onStop() throws RemoteException;

   void onDestroyView() throws RemoteException;
}
