// Stand-in for Play services base internals (not served here); nothing in the app reaches this.
// The API calls' merged lambda.
package app.callbacks;

public final class IndexedCallback {
    public IndexedCallback(Object target, int kind) {
    }
}
