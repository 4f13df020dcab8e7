// Stand-in for Firebase Performance's timer (not served here); nothing in the app reaches this.
package com.google.firebase.perf.util;

public class Timer {
}
