// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// One run's context.
package runtime;

public final class RunContext {
}
