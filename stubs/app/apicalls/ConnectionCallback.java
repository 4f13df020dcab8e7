// Stand-in for Play services base internals (not served here); nothing in the app reaches this.
package app.apicalls;

public interface ConnectionCallback {
}
