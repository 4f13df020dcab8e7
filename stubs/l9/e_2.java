// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
// The factory that wraps a versioned component.
package l9;

import t7.v_2;

public final class e_2 implements t7.e_2 {
    public e_2(String versionTag, Object component, int kind) {
    }

    @Override
    public Object h(v_2 container) {
        return null;
    }
}
