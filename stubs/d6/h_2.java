// Stand-in for Play services tasks internals (not served here); nothing in the app reaches this.
// A continuation run on a task's result, giving the next task.
package d6;

public interface h_2 {
    i_2 g(Object result);
}
