// Stand-in for Play services tasks internals (not served here); nothing in the app reaches this.
// A continuation run on a finished task.
package d6;

public interface e_2 {
    Object then(i_2 task);
}
