// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// Makes aggregated logs.
package app.selfie;

public final class AggregatedLogFactory {
    public static final AggregatedLogFactory INSTANCE = new AggregatedLogFactory();
}
