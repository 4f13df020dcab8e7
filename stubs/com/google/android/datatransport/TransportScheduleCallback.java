// Stand-in for Firebase datatransport internals (not served here); nothing in the app reaches this.
package com.google.android.datatransport;

public interface TransportScheduleCallback {
    void onSchedule(Exception exception);
}
