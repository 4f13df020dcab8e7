// Stand-in for Firebase's executor internals (not served here); nothing in the app reaches this.
// A scheduled task and its completer.
package threading;

public class Task {
    public interface Completer {
    }
}
