// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
// A component provider.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
