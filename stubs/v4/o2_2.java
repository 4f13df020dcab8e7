// Stand-in for the ads SDK (not served here): initialisation run on the ads SDK's second executor.
package v4;

import android.content.Context;

public final class o2_2 implements Runnable {
    private final q2_2 manager;
    private final Context context;

    public o2_2(q2_2 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
