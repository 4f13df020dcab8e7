// Stand-in for Firebase components' event internals (not served here); nothing in the app reaches this.
// An event subscriber.
package events;

public interface EventSubscriber {
    void handle(Event event);
}
