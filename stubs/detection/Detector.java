// Stand-in for ML Kit's detector task listener (not served): told the result of a detection.
package detection;

public interface Detector {
    interface Listener {
        void onComplete(Object result);
    }
}
