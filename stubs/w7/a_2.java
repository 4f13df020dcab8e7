// Stand-in for Firebase Crashlytics internals (not served here); nothing in the app reaches this.
// The native crash component.
package w7;

public class a_2 {
}
