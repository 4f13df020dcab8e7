// Stand-in for Firebase's event publisher (not served here); nothing in the app reaches this.
package events;

public interface EventPublisher {
}
