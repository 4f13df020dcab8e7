// Stand-in for Firebase Crashlytics' blocking analytics logger (not served): events are dropped.
package x7;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

public final class c_2 implements a_2 {
    public final ba.b_2 logger;
    public final TimeUnit unit;

    public c_2(ba.b_2 logger, TimeUnit unit) {
        this.logger = logger;
        this.unit = unit;
    }

    @Override
    public void i(Bundle bundle) {
    }
}
