// Stand-in for androidx.core's ContextCompat under another name, as Firebase's data-collection setting
// calls it; nothing in the app reaches this. It asks the real one.
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ContextHelper {
    public static final Object LOCK = new Object();

    public static final class DeviceStorage {
        public static Context createDeviceProtectedContext(Context context) {
            return ContextCompat.createDeviceProtectedStorageContext(context);
        }
    }
}
