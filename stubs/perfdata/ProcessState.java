// Stand-in for Firebase Performance's process states (not served here); nothing in the app reaches this.
package perfdata;

public enum ProcessState {
    FOREGROUND_BACKGROUND
}
