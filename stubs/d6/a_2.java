// Stand-in for Play services tasks internals (not served here); nothing in the app reaches this.
// A task's failure listener.
package d6;

public interface a_2 {
    void onFailure(Exception e);
}
