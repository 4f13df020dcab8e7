// Stand-in for the ads SDK (not served here): the initialisation-status listener.
package v4;

public final class p2_2 {
    public final q2_2 manager;

    public p2_2(q2_2 manager) {
        this.manager = manager;
    }
}
