// Stand-in for Firebase transport's event priority (not served).
package transportapi;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
