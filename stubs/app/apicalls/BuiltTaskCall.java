// Stand-in for Play services base internals (not served here); nothing in the app reaches this.
package app.apicalls;

import com.google.android.gms.common.Feature;

public final class BuiltTaskCall extends TaskCall {
    public BuiltTaskCall(TaskCall.Builder builder, Feature[] features, boolean autoResolve, int key) {
    }
}
