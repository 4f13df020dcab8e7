// Stand-in for the User Messaging Platform consent SDK (not served here): the consent request parameters.
package f7;

public final class d_2 {
    public final boolean tagForUnderAgeOfConsent;

    public d_2(a_2 builder) {
        tagForUnderAgeOfConsent = builder.a;
    }

    public static final class a_2 {
        /** Tag for users under the age of consent. */
        public boolean a;
    }
}
