// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
// The provider of the heartbeat store.
package k7;

import app.heartbeat.HeartBeatStore;

import android.content.Context;

public final class c_2 implements com.google.firebase.inject.Provider<HeartBeatStore> {
    public c_2(Context context, String applicationId) {
    }

    @Override
    public HeartBeatStore get() {
        return null;
    }
}
