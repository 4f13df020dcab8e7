// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package com.google.firebase.components;

import java.util.List;

import t7.a_2;

public interface ComponentRegistrar {
    List<a_2<?>> getComponents();
}
