/*
 * Declares a location source: activate receives a LocationChangeListener, deactivate takes no
 * arguments.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface LocationSourceDelegate extends IInterface {
   void activate(LocationChangeListener listener) throws RemoteException;

   void deactivate() throws RemoteException;
}
