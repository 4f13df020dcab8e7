// Stand-in for androidx.core's UserManagerCompat under its obfuscated name, as Firebase's heartbeat
// code calls it; nothing in the app reaches this. It asks the real one.
package l0;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

public final class l_2 {
    public static boolean a(Context context) {
        return UserManagerCompat.isUserUnlocked(context);
    }
}
