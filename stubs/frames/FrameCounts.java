// Stand-in for Firebase Performance internals (not served here); nothing in the app reaches this.
package frames;

public final class FrameCounts {
    public int total;
    public int slow;
    public int frozen;
}
