// Stand-in for Play services tasks internals (not served here); nothing in the app reaches this.
// A task.
package d6;

public class x_2 extends i_2 {
}
