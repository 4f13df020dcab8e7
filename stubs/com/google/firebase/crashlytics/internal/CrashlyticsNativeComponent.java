// Stand-in for Firebase Crashlytics internals (not served here); nothing in the app reaches this.
// The native crash component.
package com.google.firebase.crashlytics.internal;

public class CrashlyticsNativeComponent {
}
