// Stand-in for Firebase platform-info internals (not served here); nothing in the app reaches this.
package com.google.firebase.platforminfo;

public final class GlobalLibraryVersionRegistrar {
    public static GlobalLibraryVersionRegistrar INSTANCE;
}
