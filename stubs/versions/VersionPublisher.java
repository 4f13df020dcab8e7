// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package versions;

import java.util.Set;

public final class VersionPublisher {
    public VersionPublisher(Set entries, VersionRegistry registry) {
    }
}
