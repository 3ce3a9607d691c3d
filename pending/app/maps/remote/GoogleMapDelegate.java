/*
 * Declares the binder-facing interface for one map instance, covering camera control, display
 * toggles, zoom and bounds limits, styling, markers and the registration of event listeners.
 * Camera moves take an ObjectWrapper produced elsewhere, such as by CameraUpdateFactoryDelegate,
 * and animated moves can report back through a CancelableCallback. Listener setters are marked
 * @Nullable, and every method declares RemoteException because calls may cross processes.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import javax.annotation.Nullable;

import mapmodel.MarkerDefinition;
import mapmodel.StyleOptions;
import mapscore.MarkerDelegate;
import wrapper.ObjectWrapper;

public interface GoogleMapDelegate extends IInterface {
   void setOnCameraChangeListener(@Nullable OnCameraChangeListener listener) throws RemoteException;

   void setOnInfoWindowClickListener(@Nullable OnInfoWindowClickListener listener) throws RemoteException;

   void setOnCameraMoveListener(@Nullable OnCameraMoveListener listener) throws RemoteException;

   /**
    * The update stays opaque here; it is the same ObjectWrapper kind that animateCamera and
    * animateCameraWithDuration take and that CameraUpdateFactoryDelegate returns.
    */
   void moveCamera(@NonNull ObjectWrapper cameraUpdate) throws RemoteException;

   void setOnCameraMoveStartedListener(@Nullable OnCameraMoveStartedListener listener) throws RemoteException;

   void setBuildingsEnabled(boolean enabled) throws RemoteException;

   void setOnCameraIdleListener(@Nullable OnCameraIdleListener listener) throws RemoteException;

   void setMinZoomPreference(float zoom) throws RemoteException;

   void setOnMyLocationButtonClickListener(@Nullable OnMyLocationButtonClickListener listener) throws RemoteException;

   void setLatLngBoundsForCameraTarget(@Nullable LatLngBounds bounds) throws RemoteException;

   void setMapListener(@Nullable MapListener listener) throws RemoteException;

   void animateCamera(ObjectWrapper cameraUpdate, @Nullable CancelableCallback callback) throws RemoteException;

   void setOnMyLocationChangeListener(@Nullable OnMyLocationChangeListener listener) throws RemoteException;

   @NonNull
   UiSettingsDelegate getUiSettings() throws RemoteException;

   void setOnCameraMoveCanceledListener(@Nullable OnCameraMoveCanceledListener listener) throws RemoteException;

   void setOnMapLoadedCallback(@Nullable OnMapLoadedCallback callback) throws RemoteException;

   @NonNull
   CameraPosition getCameraPosition() throws RemoteException;

   /**
    * Takes the style as a String and returns nothing, while setMapStyleOptions takes a
    * StyleOptions and returns a boolean.
    */
   void setMapStyle(@Nullable String style) throws RemoteException;

   void setIndoorEnabled(boolean enabled) throws RemoteException;

   boolean setMapStyleOptions(@Nullable StyleOptions options) throws RemoteException;

   void clear() throws RemoteException;

   void setOnPolylineClickListener(@Nullable OnPolylineClickListener listener) throws RemoteException;

   void setOnMarkerDragListener(@Nullable OnMarkerDragListener listener) throws RemoteException;

   void setTrafficEnabled(boolean enabled) throws RemoteException;

   /**
    * Returns a boolean, unlike setBuildingsEnabled, setIndoorEnabled and setTrafficEnabled, which
    * return void.
    */
   boolean setMyLocationEnabled(boolean enabled) throws RemoteException;

   /**
    * The duration is an int whose unit the signature does not state; the callback may be null.
    */
   void animateCameraWithDuration(ObjectWrapper cameraUpdate, int duration, @Nullable CancelableCallback callback) throws RemoteException;

   void setOnInfoWindowLongClickListener(@Nullable OnInfoWindowLongClickListener listener) throws RemoteException;

   /**
    * The listener type is OnMarkerClickListenerDelegate, whose onMarkerClick returns a boolean
    * that its stub writes back into the reply.
    */
   void setOnMarkerClickListener(@Nullable OnMarkerClickListenerDelegate listener) throws RemoteException;

   void setOnMyLocationClickListener(@Nullable OnMyLocationClickListener listener) throws RemoteException;

   void setMaxZoomPreference(float zoom) throws RemoteException;

   void setInfoWindowAdapter(@Nullable InfoWindowAdapter adapter) throws RemoteException;

   void setOnCircleClickListener(@Nullable OnCircleClickListener listener) throws RemoteException;

   void setOnPolygonClickListener(@Nullable OnPolygonClickListener listener) throws RemoteException;

   void setOnMapClickListener(@Nullable OnMapClickListener listener) throws RemoteException;

   void setMapType(int type) throws RemoteException;

   void setOnGroundOverlayClickListener(@Nullable OnGroundOverlayClickListener listener) throws RemoteException;

   @NonNull
   Projection getProjection() throws RemoteException;

   void stopAnimation(@NonNull ObjectWrapper wrapper) throws RemoteException;

   void resetMinMaxZoomPreference() throws RemoteException;

   /**
    * Arguments run left, top, right, bottom.
    */
   void setPadding(int left, int top, int right, int bottom) throws RemoteException;

   void setLocationSource(@Nullable LocationSourceDelegate source) throws RemoteException;

   /**
    * Carries no nullness annotations on either the definition or the returned MarkerDelegate.
    */
   MarkerDelegate addMarker(MarkerDefinition definition) throws RemoteException;

   void setOnIndoorStateChangeListener(@Nullable OnIndoorStateChangeListener listener) throws RemoteException;
}
