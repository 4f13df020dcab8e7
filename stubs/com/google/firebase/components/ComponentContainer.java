// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    Set setOf(Qualified key);
}
