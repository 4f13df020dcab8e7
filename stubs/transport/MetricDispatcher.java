// Stand-in for Firebase Performance's transport internals (not served here); nothing in the app reaches this.
package transport;

import perfdata.ProcessState;

public class MetricDispatcher {
    public void dispatch(Object message, ProcessState state) {
    }
}
