// Stand-in for Firebase transport's event priority (not served).
package com.google.android.datatransport;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
