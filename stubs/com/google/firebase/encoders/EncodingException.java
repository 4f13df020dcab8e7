// Stand-in for Firebase's data-encoding failure (not served).
package com.google.firebase.encoders;

public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
