// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
// The registrar processor.
package t7;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface f_2 {
    List<a_2<?>> a(ComponentRegistrar registrar);
}
