// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
// The component: name, interfaces, dependencies, instantiation, type, factory, published events.
package t7;

import java.util.Set;

public final class a_2<T> {
    public final String a;
    public final Set b;
    public final Set c;
    public final int d;
    public final int e;
    public final e_2 f;
    public final Set g;

    public a_2(String a, Set b, Set c, int d, int e, e_2 f, Set g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
