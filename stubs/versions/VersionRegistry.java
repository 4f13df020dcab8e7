// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package versions;

public final class VersionRegistry {
    public static VersionRegistry instance;
}
