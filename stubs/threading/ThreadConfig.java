// Stand-in for Firebase's executor internals (not served here); nothing in the app reaches this.
// A thread's priority and strict-mode policy.
package threading;

import android.os.StrictMode;

public class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
