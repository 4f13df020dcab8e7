// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// Makes one instance per key.
package mlcore;

public abstract class InstanceCache {
    public abstract Object create(Object key);
}
