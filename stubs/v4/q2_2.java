// Stand-in for the ads SDK (not served here): the mobile-ads settings manager that the app initialises
// and whose app volume it sets. Nothing is fetched or shown.
package v4;

import android.content.Context;

import com.google.android.gms.internal.ads.zzboc;

public final class q2_2 {
    private static q2_2 instance;
    public final Object a = new Object();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public Manager f;

    public static synchronized q2_2 b() {
        if (instance == null) {
            instance = new q2_2();
        }
        return instance;
    }

    public void a(Context context) {
        if (f == null) {
            f = new Manager();
        }
    }

    public void d(Context context) {
        synchronized (a) {
            c = false;
            d = true;
        }
    }

    public static final class Manager {
        public float volume = 1f;
        public Object statusListener;
        public zzboc adapterCreator;

        public void zzs(Object listener) throws android.os.RemoteException {
            statusListener = listener;
        }

        public void zzo(zzboc creator) throws android.os.RemoteException {
            adapterCreator = creator;
        }

        public void zzq(float volume) throws android.os.RemoteException {
            this.volume = volume;
        }
    }
}
