// Stand-in for the User Messaging Platform consent SDK (not served here): the consent request parameters.
package com.google.android.ump;

public final class ConsentRequestParameters {
    public final boolean tagForUnderAgeOfConsent;

    public ConsentRequestParameters(Builder builder) {
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static final class Builder {
        /** Tag for users under the age of consent. */
        public boolean tagForUnderAgeOfConsent;
    }
}
