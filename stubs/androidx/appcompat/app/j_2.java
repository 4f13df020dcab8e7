// Stand-in for ProfileInstaller's delayed profile write, a merged lambda of the library (not served here); nothing in the app reaches this.
// The profile write, run a few seconds after start.
package androidx.appcompat.app;

import android.content.Context;

public final class j_2 implements Runnable {
    public final Context context;
    public final int kind;

    public j_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
