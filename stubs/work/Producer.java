// Stand-in for Firebase's lazy producer (not served): makes a value when asked.
package work;

public interface Producer {
    Object execute();
}
