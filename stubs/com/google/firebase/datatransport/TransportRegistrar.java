// Stand-in for Firebase datatransport internals (not served here); nothing in the app reaches this.
package com.google.firebase.datatransport;

import com.google.firebase.components.ComponentContainer;

public final class TransportRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }
}
