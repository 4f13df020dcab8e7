// Stand-in for the Google Play services Task continuation (not served).
package tasks;

public interface Continuation {
    Object then(Task task);
}
