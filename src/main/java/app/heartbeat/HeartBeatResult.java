/*
 * Value object pairing a user agent with a list of used dates. It is compared by content against
 * any HeartBeatData, not only other HeartBeatResult instances.
 */
package app.heartbeat;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult extends HeartBeatData {
    public final String userAgent;

    public final List<String> usedDates;

    public HeartBeatResult(String userAgent, ArrayList usedDates) {
        // Only userAgent is checked for null, and the list is not copied.
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        }
        this.userAgent = userAgent;
        // The caller's list is stored by reference, so later changes to it show through
        // getUsedDates, equals and hashCode.
        this.usedDates = usedDates;
    }

    @Override
    public final List<String> getUsedDates() {
        return this.usedDates;
    }

    @Override
    public final String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public final boolean equals(Object o) {
        boolean isData = o instanceof HeartBeatData;
        if (o == this) {
            return true;
        }
        if (!isData) {
            return false;
        }
        HeartBeatData data = (HeartBeatData) o;
        // Uses the getters of the other object, so any HeartBeatData with an equal user agent and
        // an equal date list counts as equal.
        if (this.userAgent.equals(data.getUserAgent())) {
            return this.usedDates.equals(data.getUsedDates());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The multiply can overflow, and it wraps silently in int arithmetic. Equal objects still
        // get equal hashes because both inputs are the same fields that equals compares.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    // Returns a string representation of this object.
    @Override
    public final String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
