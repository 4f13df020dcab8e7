// Stand-in for Firebase Performance's process states (not served here); nothing in the app reaches this.
package com.google.firebase.perf.v1;

public enum ApplicationProcessState {
    FOREGROUND_BACKGROUND
}
