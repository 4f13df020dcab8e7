// Stand-in for Firebase Performance's transport internals (not served here); nothing in the app reaches this.
// A metric waiting for the transport.
package transport;

import perfdata.ProcessState;

public class PendingEvent {
    public Object message;
    public ProcessState state;
}
