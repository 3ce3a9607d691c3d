/*
 * Declares the callback taken by animated camera moves, with onFinish and onCancel notifications.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface CancelableCallback extends IInterface {
   void onFinish() throws RemoteException;

   void onCancel() throws RemoteException;
}
