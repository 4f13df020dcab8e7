// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// The graph's output.
package packets;

public final class GraphOutput {
}
