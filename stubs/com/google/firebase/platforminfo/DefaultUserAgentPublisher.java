// Stand-in for Firebase platform-info internals (not served here); nothing in the app reaches this.
package com.google.firebase.platforminfo;

import java.util.Set;

public final class DefaultUserAgentPublisher {
    public DefaultUserAgentPublisher(Set entries, GlobalLibraryVersionRegistrar registry) {
    }
}
