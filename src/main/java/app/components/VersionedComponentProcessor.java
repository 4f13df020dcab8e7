/*
 * Rewrites the component list that a ComponentRegistrar returns. Each component whose field a
 * (versionTag) is non-null is replaced by a new a_2 copying its other fields, with an e_2 built
 * from the tag and the original component in the sixth slot. Components with a null tag pass
 * through unchanged, and the list keeps the registrar's order.
 */
package app.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import l9.e_2;

import t7.a_2;
import t7.f_2;

public final class VersionedComponentProcessor implements f_2 {

    @Override
    public final List<a_2<?>> a(ComponentRegistrar componentRegistrar) {
        ArrayList<a_2<?>> arrayList = new ArrayList<>();
        for (a_2<?> component : componentRegistrar.getComponents()) {
            String versionTag = component.a;
            if (versionTag != null) {
                // The original component is passed into the e_2, so the replacement still holds a
                // reference to it.
                component =
                        new a_2<>(
                                versionTag,
                                component.b,
                                component.c,
                                component.d,
                                component.e,
                                new e_2(versionTag, component, 1),
                                component.g);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
