// Stand-in for Firebase Remote Config internals (not served here); nothing in the app reaches this.
package com.google.firebase.remoteconfig;

import t7.u_2;
import t7.v_2;

public final class RemoteConfigRegistrar {
    public static Object a(u_2 registrar, v_2 container) {
        return null;
    }
}
