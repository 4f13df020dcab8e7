// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package app.heartbeat;

import java.util.List;

public abstract class HeartBeatData {
    public abstract List<String> getUsedDates();

    public abstract String getUserAgent();
}
