// Stand-in for Play services base internals (not served here); nothing in the app reaches this.
package app.apicalls;

import com.google.android.gms.common.Feature;

public abstract class TaskCall {
    public static final class Builder {
        public Object runner;
        public boolean autoResolve;
        public Feature[] features;
        public int key;
    }
}
