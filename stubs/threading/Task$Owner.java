// Stand-in for Firebase's executor internals (not served here); nothing in the app reaches this.
// The completer of a task's future (this$0).
package threading;

import futures.Settable;

public class Task$Owner implements Task.Completer {
    public final Settable<Object> this$0 = new Settable<>();
}
