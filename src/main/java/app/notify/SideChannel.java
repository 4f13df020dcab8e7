/*
 * Binder interface for sending a notification over a side channel. Proxy writes the call into a
 * Parcel in order: the DESCRIPTOR interface token, package name, id, tag, and then a 1 or 0 flag
 * telling whether a Notification follows. It sends this as transaction code 1 without waiting for
 * a reply.
 */
package app.notify;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SideChannel extends IInterface {

  static final String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

  void sendNotification(String packageName, int id, String tag, Notification notification) throws RemoteException;

  abstract class Stub extends Binder implements SideChannel {

    public static final int transactionBase;

    static {
      transactionBase = 0;
    }

    public static final class Proxy implements SideChannel {

      public final IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public final IBinder asBinder() {
        return this.remote;
      }

      @Override
      public final void sendNotification(String packageName, int id, String tag, Notification notification) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          data.writeInt(id);
          data.writeString(tag);
          // The flag tells the receiver whether a Notification follows, since a null cannot be
          // written as one.
          if (notification != null) {
            data.writeInt(1);
            notification.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // one-way call, no reply parcel
          this.remote.transact(1, data, null, 1);
        } finally {
          // Recycling in finally frees the parcel even when transact throws.
          data.recycle();
        }
      }

    }

  }
}
