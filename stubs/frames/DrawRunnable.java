// Stand-in for Firebase Performance internals (not served here); nothing in the app reaches this.
// The action run after a first draw.
package frames;

public final class DrawRunnable implements Runnable {
    @Override
    public void run() {
    }
}
