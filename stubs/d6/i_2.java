// Stand-in for Play services tasks internals (not served here); nothing in the app reaches this.
// A task: whether it succeeded (m), its result (j) and its failure (i).
package d6;

public abstract class i_2 {
    public boolean m() {
        return false;
    }

    public Object j() {
        return null;
    }

    public Exception i() {
        return null;
    }
}
