// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// Runs the graph.
package app.vision;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GraphRunner {
    public final AtomicBoolean closed = new AtomicBoolean();
    public GraphSession session;

    public GraphRunner(GraphConfig config) {
    }

    public void initialize() {
    }
}
