// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package com.google.firebase.components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
