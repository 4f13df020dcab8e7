// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package com.google.firebase.components;

public final class Qualified {
    public static Qualified unqualified(Class<?> type) {
        return new Qualified();
    }
}
