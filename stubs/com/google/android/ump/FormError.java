// Stand-in for the User Messaging Platform consent SDK (not served here): a consent form error.
package com.google.android.ump;

public final class FormError {
    public final String message;

    public FormError(String message) {
        this.message = message;
    }
}
