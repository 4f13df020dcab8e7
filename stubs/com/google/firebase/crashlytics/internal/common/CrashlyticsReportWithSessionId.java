// Stand-in for Firebase Crashlytics internals (not served here); nothing in the app reaches this.
// A crash report: its session id and file.
package com.google.firebase.crashlytics.internal.common;

import java.io.File;

public abstract class CrashlyticsReportWithSessionId {
    public abstract String getSessionId();

    public abstract File getReportFile();
}
