// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface RegistrarProcessor {
    List getComponents(ComponentRegistrar registrar);
}
